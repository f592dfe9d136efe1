/*
 * Holds a referral code list whose elements are untyped (Any).
 */
package com.solnonex.xts.data.models.referAndEarn.referralCode

data class ReferralCodeResponse(
    val referralCode: List<Any>
)
