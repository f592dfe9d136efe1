/*
 * Same fields as ForgotPassword except memberID, leaving five required strings.
 */
package com.solnonex.xts.data.models.auth

data class ForgotPasswordMember(
    val userID: String,
    val dateOfBirth: String,
    val panNo: String,
    val source: String,
    val authenticationType: String
)
