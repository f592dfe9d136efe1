package com.solnonex.xts.data.models.position

import com.solnonex.xts.data.models.subscription.MarketDataQuotesResponse

/**
 * Pairs one quote response with one position response; the position providers build one group
 * per quote, taking the position at the same index.
 */
data class PositionDetailsModel(
    val marketDataQuotes: MarketDataQuotesResponse,
    val positionList: DayAndNetPositionResponse
)
