/*
 * Groups user and client IDs, instruments, a source and an integer message code.
 */
package com.solnonex.xts.data.models.subscription

import com.solnonex.xts.data.models.search.Instrument

data class MarketDataQuotesGuest(
    val userID: String,
    val clientID: String,
    val instruments: List<Instrument>,
    val xtsMessageCode: Int,
    val source: String
)
