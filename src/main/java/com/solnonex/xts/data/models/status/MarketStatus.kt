/*
 * Holds the segment, trading session and market type strings for one entry in
 * ExchangeStatusResponse's list.
 */
package com.solnonex.xts.data.models.status

data class MarketStatus(
    val exchangeSegment: String,
    val exchangeTradingSession: String,
    val exchangeMarketType: String
)
