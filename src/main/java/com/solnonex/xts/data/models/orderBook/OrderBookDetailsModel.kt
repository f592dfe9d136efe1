/*
 * Bundles instrument lookups, market quotes that may be null, and an order list into one value.
 */
package com.solnonex.xts.data.models.orderBook

import com.solnonex.xts.data.models.search.InstrumentByIdResponse
import com.solnonex.xts.data.models.subscription.MarketDataQuotesResponse

data class OrderBookDetailsModel(
    val instrument: List<InstrumentByIdResponse>,
    val marketDataQuotes: MarketDataQuotesResponse?,
    val orderList: OrderBookResponse
)
