/*
 * Pairs an instrument's segment and ID with its list of OHLCData entries.
 */
package com.solnonex.xts.data.models.instruments

data class OHLCResponse(
    val exchangeSegment: String,
    val exchangeInstrumentID: String,
    val ohlc: List<OHLCData>
)
