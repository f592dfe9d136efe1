/*
 * Wraps a single userID string; generated equals and hashCode compare it.
 */
package com.solnonex.xts.data.models.auth

data class GetSessionQuery(
    val userID: String
)
