/*
 * Immutable record of six identity and token strings, with generated equality and copy.
 */
package com.solnonex.xts.data.models.auth

data class guestVerficationOtpResponse(
    val brokerID: String,
    val clientID: String,
    val displayName: String,
    val source: String,
    val token: String,
    val userID: String
)
