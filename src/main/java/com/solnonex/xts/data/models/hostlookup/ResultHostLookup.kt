/*
 * Immutable host lookup result, pairing a request ID with a unique key, connection URL and
 * remarks.
 */
package com.solnonex.xts.data.models.hostlookup

data class ResultHostLookup(
    val requestID: String,
    val uniqueKey: String,
    val connectionURL: String,
    val timeStamp: String,
    val remarks: String
)
