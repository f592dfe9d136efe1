/*
 * Same shape as YearlyHighResponse: an integer date and a reassignable instrument list.
 */
package com.solnonex.xts.data.models.marketMover

import com.solnonex.xts.data.models.search.Instrument

data class YearlyLowResponse(
    val asOnDate: Int,
    var instruments: List<Instrument>
)
