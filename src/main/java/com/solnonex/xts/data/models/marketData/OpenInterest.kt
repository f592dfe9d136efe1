package com.solnonex.xts.data.models.marketData

/**
 * Open interest of one instrument as the 1510 market feed event carries it. The packet parser
 * fills the fields one by one, so it starts empty.
 */
data class OpenInterest(
    var exchangeSegment: Int = 0,
    var exchangeInstrumentID: Long = 0,
    var openInterest: Double = 0.0
)
