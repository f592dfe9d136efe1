/*
 * Carries the user's credentials and new pin, plus client version, install ID, user agent and
 * DeviceInfo.
 */
package com.solnonex.xts.data.models.auth

data class SetPinMember(
    val deviceType: String,
    val password: String,
    val userID: String,
    val source: String,
    val pin: String,

    val mobileVersion: String,
    val systemInfo: DeviceInfo,
    val clientAppInstallID: String,
    val clientUserAgent: String
)
