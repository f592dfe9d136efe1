/*
 * Holds read-only order fields, with prices as Double and instrument ID and quantity as Int.
 */
package com.solnonex.xts.data.models.order

data class BoMargin(
    val clientID: String,
    val entryOrderType: String,
    val exchange: String,
    val exchangeInstrumentID: Int,
    val limitPrice: Double,
    val orderSide: String,
    val quantity: Int,
    val squarOff: Double,
    val stopLoss: Double,
    val userID: String
)
