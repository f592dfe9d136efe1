/*
 * Pairs a user ID with a source string, both required strings.
 */
package com.solnonex.xts.data.models.users

data class ProfileData(
        val userID: String,
        val source: String
)
