/*
 * Holds every input for squaring off one position as an immutable data class. Equality, hashing
 * and copy work field by field.
 */
package com.solnonex.xts.data.models.position

/**
 * The quantity value stays a String next to its quantity type and is not parsed or checked here.
 */
data class SquareOffPositionTrans(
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
    val statisticsLevel: String,
    val isInterOpPosition: Boolean
)
