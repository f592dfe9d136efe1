/*
 * Holds one order's client, instrument, side, quantity, entry price and stop price; every field is
 * read-only.
 */
package com.solnonex.xts.data.models.order

data class CoMarginDetails(
    val clientID: String,
    val entryOrderType: String,
    val entryPrice: Double,
    val exchange: String,
    val exchangeInstrumentID: Int,
    val orderSide: String,
    val quantity: Int,
    val stopPrice: Double,
    val userID: String
)
