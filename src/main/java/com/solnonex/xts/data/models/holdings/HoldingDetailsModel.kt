/*
 * Pairs a market quotes response with a holdings response so both travel together as one value.
 */
package com.solnonex.xts.data.models.holdings

import com.solnonex.xts.data.models.subscription.MarketDataQuotesResponse

data class HoldingDetailsModel(
    val marketDataQuotes: MarketDataQuotesResponse,
    val holdingList: HoldingResponse
)
