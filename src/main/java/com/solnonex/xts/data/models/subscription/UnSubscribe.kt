/*
 * Carries the same five fields as SubscribeGuest: user, client and source strings, instruments and
 * an integer message code.
 */
package com.solnonex.xts.data.models.subscription

import com.solnonex.xts.data.models.search.Instrument

data class UnSubscribe(
    val userID: String,
    val clientID: String,
    val source: String,
    val instruments: List<Instrument>,
    val xtsMessageCode: Int
)
