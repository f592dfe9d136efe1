package com.solnonex.xts.data.models.referAndEarn

/**
 * Reply of /referandearn/status: the user's referrals (read by the referral rewards screen).
 */
data class ReferAndEarnStatusResponse(val referralList: List<ReferAndEarnDetail>?)
