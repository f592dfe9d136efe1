/*
 * Immutable holder of user and account identity, display name, token, exchange and participant
 * lists, session limits and reset flags.
 */
package com.solnonex.xts.data.models.auth

/**
 * Only participantCode and BOID accept null; every other field needs a non-null value at
 * construction.
 */
data class SaveAnswersResponse(
    val userID: String,
    val accountID: String,
    val displayName: String,
    val isPasswordReset: Boolean,
    val exchange: List<Exchange>,
    val orderTypes: Int,
    val productCode: Int,
    val answerSet: Boolean,
    val token: String,
    val participantCode: List<ParticipantCode>?,
    val lastLoginTime: String,
    val maxScripPerSession: Int,
    val maxMWAllowed: Int,
    val memberID: String,
    val isTransactionPasswordReset: Boolean,
    val BOID: String?,
    val isPOAEnabled: Boolean
)
