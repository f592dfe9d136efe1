/*
 * Immutable value that holds a PIN with a user ID, member ID and password, plus the same device
 * and client fields.
 */
package com.solnonex.xts.data.models.auth

data class LoginWithPin(
    val source: String,
    val userID: String,
    val deviceType: String,
    val pin: String,
    val systemInfo: DeviceInfo,
    val clientAppInstallID: String,
    val clientUserAgent: String,
    val memberID: String,
    val password: String,
    val mobileVersion: String
)
