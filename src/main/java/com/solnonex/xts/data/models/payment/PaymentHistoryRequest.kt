/*
 * Bundles the filters for a payment-history query; the dates stay unparsed strings.
 */
package com.solnonex.xts.data.models.payment

data class PaymentHistoryRequest(
    val memberID: String,
    val transactionType: String,
    val clientID: String,
    val accountID: String,
    val fromDate: String,
    val toDate: String
)
