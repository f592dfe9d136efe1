/*
 * Bundles instrument lookup results with one quotes response; nothing here checks that the list
 * and quotes cover the same instruments.
 */
package com.solnonex.xts.data.models.marketMover

import com.solnonex.xts.data.models.search.InstrumentByIdResponse
import com.solnonex.xts.data.models.subscription.MarketDataQuotesResponse

data class MarketMoversDetailsModel(
    val instrument: List<InstrumentByIdResponse>,
    val marketDataQuotes: MarketDataQuotesResponse
)
