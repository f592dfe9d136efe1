/*
 * Identifies one order to exit; exchangeInstrumentID is a String here, unlike the Int in
 * CoMarginDetails.
 */
package com.solnonex.xts.data.models.order

data class ExitCoverOrder(
    val userID: String,
    val accountID: String,
    val orderID: String,
    val source: String,
    val exchangeSegment: String,
    val exchangeInstrumentID: String,
    val transPass: String,
    val memberID: String,
    val participationCode: String
)
