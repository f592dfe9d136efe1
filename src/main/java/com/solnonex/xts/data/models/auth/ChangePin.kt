/*
 * Carries a user ID, a source, and the old and new PIN strings.
 */
package com.solnonex.xts.data.models.auth

data class ChangePin(
    val userID: String,
    val source: String,
    val oldPin: String,
    val newPin: String
)
