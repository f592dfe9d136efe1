/*
 * Holds user and client IDs, a source, instruments and an integer market data port.
 */
package com.solnonex.xts.data.models.subscription

import com.solnonex.xts.data.models.search.Instrument

data class Subscribe(val userID :String,
                     val clientID :String,
                     val source :String,
                     val instruments: List<Instrument>,
                     val marketDataPort :Int
)
