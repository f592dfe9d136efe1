/*
 * Immutable holder for a margin-modification request on an existing order; entryPrice is numeric,
 * while stopPrice is kept as text.
 */
package com.solnonex.xts.data.models.order

data class RequestCoModifyMargin(
    val clientID: String,
    val entryOrderType: String,
    val entryPrice: Double,
    val exchange: String,
    val exchangeInstrumentId: Int,
    val orderID: String,
    val orderSide: String,
    val quantity: Int,
    val requestId: Int,
    val stopPrice: String,
    val userID: String
)
