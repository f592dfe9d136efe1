/*
 * Immutable pair of non-null source and userID strings, compared by value.
 */
package com.solnonex.xts.data.models.auth

data class RegenerateOTP(
    val source: String,
    val userID: String
)
