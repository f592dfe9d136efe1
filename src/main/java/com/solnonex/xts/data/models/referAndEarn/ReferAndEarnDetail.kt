package com.solnonex.xts.data.models.referAndEarn

/**
 * One referral row of the rewards list: who was referred, how to reach them and the referral's
 * status code.
 */
data class ReferAndEarnDetail(
    val referalName: String?,
    val mobileNumber: String,
    val emailId: String,
    val referalStatus: String
)
