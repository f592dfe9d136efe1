/*
 * Matches LoginWithPin except that it has no member ID; all nine fields are required and non-null.
 */
package com.solnonex.xts.data.models.auth

data class LoginWithPinMember(
    val deviceType: String,
    val password: String,
    val userID: String,
    val source: String,
    val pin: String,
    val mobileVersion: String,
    val systemInfo: DeviceInfo,
    val clientAppInstallID: String,
    val clientUserAgent: String,
)
