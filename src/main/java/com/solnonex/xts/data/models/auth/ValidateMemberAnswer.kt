/*
 * Bundles device type, credentials, answer list, device info and version; only source is mutable.
 */
package com.solnonex.xts.data.models.auth

data class ValidateMemberAnswer(
    val deviceType: String,
    val password: String,
    val userID: String,
    val QAList: List<QAListAnswers>,
    val systemInfo: DeviceInfo,
    val mobileVersion: String,
    var source: String
)
