/*
 * Holds the set-PIN reply: session token, account and member identities, and flags for password,
 * expiry and risk messages.
 */
package com.solnonex.xts.data.models.auth

/**
 * BOID is the only nullable field. exchange carries the JVM transient modifier, so serializers
 * that skip transient fields leave it out.
 */
data class SetPinResponse(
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
