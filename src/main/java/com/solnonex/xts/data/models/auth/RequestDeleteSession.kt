/*
 * Immutable value pairing a user identifier string with a source string.
 */
package com.solnonex.xts.data.models.auth

data class RequestDeleteSession (
    val userID : String ,
    val source : String
)
