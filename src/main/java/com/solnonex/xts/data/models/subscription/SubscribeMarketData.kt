/*
 * Pairs a list of instruments with an integer message code, carrying no user or client
 * identifiers.
 */
package com.solnonex.xts.data.models.subscription

import com.solnonex.xts.data.models.search.Instrument

data class SubscribeMarketData(
    val instruments: List<Instrument>,
    val xtsMessageCode: Int
)
