/*
 * Bundles six required strings; dateOfBirth stays a plain String with no format check.
 */
package com.solnonex.xts.data.models.auth

data class ForgotPassword(
    val userID: String,
    val dateOfBirth: String,
    val panNo: String,
    val memberID: String,
    val source: String,
    val authenticationType: String
)
