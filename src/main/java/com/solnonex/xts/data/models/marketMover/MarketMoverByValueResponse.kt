/*
 * Holds an integer asOnDate and an Instrument list; only the list can be replaced after
 * construction.
 */
package com.solnonex.xts.data.models.marketMover

import com.solnonex.xts.data.models.search.Instrument

data class MarketMoverByValueResponse(
    val asOnDate: Int,
    var instruments: List<Instrument>
)
