/*
 * Wraps only a replaceable Instrument list, with no asOnDate, unlike the by-value and by-volume
 * responses.
 */
package com.solnonex.xts.data.models.marketMover

import com.solnonex.xts.data.models.search.Instrument

data class ScannerTypeResponse(
    var instruments: List<Instrument>
)
