package com.solnonex.xts.data.models.position

/**
 * One position of a selective square-off sent with the transaction password; SelectivePositionTrans
 * is the same request without it.
 */
data class SelectivePosition(
    val source: String,
    val userID: String,
    val accountID: String,
    val instrumentID: Long,
    val exchangeSegment: String,
    val positionSquareOffQuantityType: String,
    val squareOffQtyValue: String,
    val squareOffMode: String,
    val rmsProduct: String,
    val blockOrderSending: Boolean,
    val cancelOrders: Boolean,
    val transPass: String
)
