package com.solnonex.xts.data.models.referAndEarn

/**
 * Request body of /referandearn/status: whose referrals to list.
 */
data class RequestAllReferAndEarn(val userID: String, val source: String)
