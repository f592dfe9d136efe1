/*
 * Holds account and user details, a password-reset flag, order types and a product code.
 */
package com.solnonex.xts.data.models.auth

data class ChangePasswordResponse(
    val userID: String,
    val accountID: String,
    val displayName: String,
    @Transient
    val exchange: List<Exchange>,
    val isPasswordReset: Boolean,
    val orderTypes: Int,
    val productCode: Int
)
