/*
 * Carries the eight values for cancelling one order; only memberID can be reassigned after
 * construction.
 */
package com.solnonex.xts.data.models.order

data class CancelOrder(
    val userID: String,
    val accountID: String,
    val orderID: String,
    val symbol: String,
    var memberID: String,
    val transPass: String,
    val participantCode: String,
    val source: String
)
