/*
 * Holds the same square-off-all fields as SquareOffAllPosition, without transPass.
 */
package com.solnonex.xts.data.models.position

data class SquareOffAllPositionTrans(
    val userID: String,
    val accountID: String,
    val squareOffMode: String,
    val source: String
)
