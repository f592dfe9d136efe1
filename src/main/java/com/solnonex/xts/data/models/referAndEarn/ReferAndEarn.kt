package com.solnonex.xts.data.models.referAndEarn

/**
 * Request body of /referandearn: the person referred (name, mobile, e-mail), the referring user
 * and the operation ("Add" to submit a new referral).
 */
data class ReferAndEarn(
    val referalName: String,
    val mobileNumber: String,
    val emailID: String,
    val userID: String,
    val operationType: String
)
