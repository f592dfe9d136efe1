/*
 * Immutable value holding a user identifier and a source string.
 */
package com.solnonex.xts.data.models.auth

data class RequestGetGuestSession(
    val userID: String,
    val source : String
)
