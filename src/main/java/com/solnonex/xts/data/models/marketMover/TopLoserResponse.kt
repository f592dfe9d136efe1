/*
 * Carries an integer asOnDate and a replaceable instruments list, the same shape as the market
 * mover responses.
 */
package com.solnonex.xts.data.models.marketMover

import com.solnonex.xts.data.models.search.Instrument

data class TopLoserResponse(
    val asOnDate: Int,
    var instruments: List<Instrument>
)
