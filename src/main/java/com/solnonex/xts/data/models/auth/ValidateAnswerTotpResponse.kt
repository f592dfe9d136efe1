/*
 * Holds the reply to an answer-and-TOTP check: identity, exchanges, token, participant codes,
 * limits and message flags.
 */
package com.solnonex.xts.data.models.auth

/**
 * All fields are read-only; BOID alone may be null, so check it before use.
 */
data class ValidateAnswerTotpResponse(
    val userID: String,
    val accountID: String,
    val displayName: String,
    val exchange: List<Exchange>,
    val isPasswordReset: Boolean,
    val orderTypes: Int,
    val productCode: Int,
    val token: String,
    val participantCode: List<ParticipantCode>,
    val showPasswordExpiryMessage: Boolean,
    val showExchangeExpiryDateMessage: Boolean,
    val maxScripPerSession: Int,
    val maxMWAllowed: Int,
    val memberID: String,
    val isTransactionPasswordReset: Boolean,
    val BOID: String?,
    val isPOAEnabled: Boolean,
    val showRiskDisclosure: Boolean
)
