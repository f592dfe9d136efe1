/*
 * Immutable value that holds a user ID and password, a DeviceInfo, and device-type, source,
 * install, agent and version strings.
 */
package com.solnonex.xts.data.models.auth

data class LoginWithFingerPrint(
    val userID: String,
    val password: String,
    val deviceType: String,
    val source: String,
    val systemInfo: DeviceInfo,
    val clientAppInstallID: String,
    val clientUserAgent: String,
    val mobileVersion: String
)
