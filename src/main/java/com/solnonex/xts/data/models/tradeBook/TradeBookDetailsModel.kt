/*
 * Groups instrument lookups, quotes and trades read-only; as a plain class, instances compare by
 * reference, not contents.
 */
package com.solnonex.xts.data.models.tradeBook

import com.solnonex.xts.data.models.search.InstrumentByIdResponse
import com.solnonex.xts.data.models.subscription.MarketDataQuotesResponse

class TradeBookDetailsModel(
    val instrument: List<InstrumentByIdResponse>,
    val marketDataQuotes: MarketDataQuotesResponse,
    val tradeList: TradeBookResponse
)
