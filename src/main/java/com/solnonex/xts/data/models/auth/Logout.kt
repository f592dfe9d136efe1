/*
 * Holds only a user ID and source; data class equality compares both.
 */
package com.solnonex.xts.data.models.auth

data class Logout(
    val userID: String,
    val source: String,
)
