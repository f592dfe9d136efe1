/*
 * Immutable value holding four String keys for one order-history query.
 */
package com.solnonex.xts.data.models.order

data class OrderHistoryQuery(
    val exchangeSegment: String,
    val exchangeInstrumentID: String,
    val orderID: String,
    val source:String
)
