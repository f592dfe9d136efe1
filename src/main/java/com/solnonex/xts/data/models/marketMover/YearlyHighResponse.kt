/*
 * Holds an integer date and an instrument list; only the list is reassignable.
 */
package com.solnonex.xts.data.models.marketMover

import com.solnonex.xts.data.models.search.Instrument

data class YearlyHighResponse(
    val asOnDate: Int,
    var instruments: List<Instrument>
)
