/*
 * Holds the data returned once an authentication answer is validated, such as the session token,
 * account identifiers, password and exchange expiry notices and per-session limits, as one
 * immutable value.
 */
package com.solnonex.xts.data.models.auth

/**
 * BOID is the only nullable property. The exchange property's JVM backing field is marked
 * transient.
 */
data class ValidateAnswerResponse(
    val userID: String,
    val accountID: String,
    val displayName: String,
    @Transient val exchange: List<Exchange>,
    val isPasswordReset: Boolean,
    val orderTypes: Int,
    val productCode: Int,
    val token: String,
    val participantCode: List<ParticipantCode>,
    val lastLoginTime: String,
    val showPasswordExpiryMessage: Boolean,
    val passwordExpiryRemainingDays: String,
    val showExchangeExpiryDateMessage: Boolean,
    val exchangeExpiryDateMessage: String,
    val maxScripPerSession: Int,
    val maxMWAllowed: Int,
    val memberID: String,
    val isTransactionPasswordReset: Boolean,
    val BOID: String?,
    val isPOAEnabled: Boolean,
    val showRiskDisclosure: Boolean

)
