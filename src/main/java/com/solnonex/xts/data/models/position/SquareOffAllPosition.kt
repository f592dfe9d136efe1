/*
 * Groups the user, account, mode, source and pass for squaring off all positions.
 */
package com.solnonex.xts.data.models.position

data class SquareOffAllPosition(
    val userID: String,
    val accountID: String,
    val squareOffMode: String,
    val source: String,
    val transPass: String
)
