/*
 * Value holder of six strings; only ExchangeInstrumentID is var and can be reassigned.
 */
package com.solnonex.xts.data.models.order

data class CancelGTTOrder(
    val AppOrderID : String,
    val ClientID : String,
    val LoginID : String,
    val ExchangeSegment : String,
    var ExchangeInstrumentID : String,
    val source : String
)
