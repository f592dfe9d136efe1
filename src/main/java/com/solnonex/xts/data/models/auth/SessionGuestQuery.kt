/*
 * Carries only a non-null userID string.
 */
package com.solnonex.xts.data.models.auth

data class SessionGuestQuery(
    val userID: String
)
