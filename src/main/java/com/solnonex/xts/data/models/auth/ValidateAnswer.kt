/*
 * Groups credentials, device info, app version and QAListAnswers entries; only source can be
 * reassigned after construction.
 */
package com.solnonex.xts.data.models.auth

data class ValidateAnswer(
    val deviceType: String,
    val memberID: String,
    val password: String,
    val userID: String,
    val QAList: List<QAListAnswers>,
    val systemInfo: DeviceInfo,
    val mobileVersion: String,
    var source: String
)
