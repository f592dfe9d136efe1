/*
 * Groups a mutable list of OHLC bars under one exchange segment and instrument ID.
 */
package com.solnonex.xts.data.models.instruments

import java.util.ArrayList

data class OHLCChartResponse(
    val exchangeSegment : String,
    val exchangeInstrumentID :String,
    val ohlcList : ArrayList<OHLCChartData>
)
