/*
 * Same shape as MarketMoverByValueResponse; instruments is a var, so the list reference can be
 * swapped after construction.
 */
package com.solnonex.xts.data.models.marketMover

import com.solnonex.xts.data.models.search.Instrument

data class MarketMoverByVolumeResponse(
    val asOnDate: Int,
    var instruments: List<Instrument>
)
