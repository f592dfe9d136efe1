/*
 * Holds an OTP string together with its source and device ID.
 */
package com.solnonex.xts.data.models.auth

data class VerifyOTP(
    val otp: String,
     val source: String,
    val deviceId :String
)
