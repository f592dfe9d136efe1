/*
 * Holds a square-off result: the account, instrument, product and quantity fields also found in
 * SquareOffPosition, plus IsOperationSuccess for the outcome.
 */
package com.solnonex.xts.data.models.position

data class SquareOffPositionResponse(
    val UserId: String,
    val AccountID: String,
    val ExchangeSegment: String,
    val InstrumentID: String,
    val RMSProduct: String,
    val PositionSquareOffQuantityType: String,
    val SquareOffQtyValue: String,
    val IsOperationSuccess: Boolean
)
