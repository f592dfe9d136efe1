/*
 * Groups four required, non-null string fields into one immutable value.
 */
package com.solnonex.xts.data.models.auth

data class DeviceInfo(
    val OperatingSystem: String,
    val UserName: String,
    val SystemID: String,
    val ApplicationVersion: String
)
