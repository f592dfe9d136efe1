/*
 * Same fields as SaveAnswers except that it has no memberID.
 */
package com.solnonex.xts.data.models.auth

data class SaveAnswersMember(
    val deviceType: String,
    val userID: String,
    val answers: List<Answer>,
    val mobileVersion: String,
    val source: String
)
