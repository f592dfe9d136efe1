/*
 * Immutable value pairing a participant code string with an exchange segment string.
 */
package com.solnonex.xts.data.models.auth

data class ParticipantCode(
    val participantCode:String,
    val exchangeSegment: String
)
