/*
 * Holds one position square-off request as immutable values: account, instrument, product,
 * quantity type and value, and flags for blocking order sending and cancelling orders.
 */
package com.solnonex.xts.data.models.position

data class SquareOffPosition(
    val userID: String,
    val accountID: String,
    val exchangeSegment: String,
    val instrumentID: String,
    val rmsProduct: String,
    val positionSquareOffQuantityType: String,
    val squareOffQtyValue: String,
    val source: String,
    val squareOffMode: String,
    val blockOrderSending: Boolean,
    val cancelOrders: Boolean,
    val transPass: String,
    val statisticsLevel: String,
    val isInterOpPosition: Boolean
)
