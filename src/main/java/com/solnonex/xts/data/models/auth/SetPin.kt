/*
 * Gathers ten required values: password and pin strings, IDs, device and app strings, plus a
 * nested DeviceInfo held as systemInfo.
 */
package com.solnonex.xts.data.models.auth

data class SetPin(
    val deviceType: String,
    val memberID: String,
    val password: String,
    val userID: String,
    val source: String,
    val pin: String,
    val mobileVersion: String,
    val systemInfo: DeviceInfo,
    val clientAppInstallID: String,
    val clientUserAgent: String
)
