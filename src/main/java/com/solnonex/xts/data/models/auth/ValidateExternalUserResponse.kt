/*
 * Holds identity, exchanges, order and product codes and token; every field is non-null.
 */
package com.solnonex.xts.data.models.auth

data class ValidateExternalUserResponse(
    val userID: String,
    val accountID: String,
    val displayName: String,
    val exchange: List<Exchange>,
    val orderTypes: Int,
    val productCode: Int,
    val token: String
)
