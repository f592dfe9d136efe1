/*
 * Groups a device ID, an email ID and a mobile number as plain strings.
 */
package com.solnonex.xts.data.models.auth

data class ValidateOTP(
    val deviceId: String,
    val emailId: String,
    val mobileNo: String
)
