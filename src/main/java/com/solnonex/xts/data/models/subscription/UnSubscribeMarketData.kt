/*
 * Has the same shape as SubscribeMarketData: a list of instruments plus an integer message code,
 * with no user identifiers.
 */
package com.solnonex.xts.data.models.subscription

import com.solnonex.xts.data.models.search.Instrument

data class UnSubscribeMarketData(
    val instruments: List<Instrument>,
    val xtsMessageCode: Int
)
