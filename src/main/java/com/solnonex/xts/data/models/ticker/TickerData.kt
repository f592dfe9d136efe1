/*
 * Immutable record of user, account and member IDs plus segment and source.
 */
package com.solnonex.xts.data.models.ticker

data class TickerData(
    val userID: String,
    val accountID: String,
    val memberID: String,
    val exchangeSegment: Int,
    val source: String
)
