/*
 * Describes an OHLC request: instrument segment and ID, a Long date range, integer compression and
 * bar types, and a source.
 */
package com.solnonex.xts.data.models.instruments

data class OHLCQuery(
    val exchangeSegment: String,
    val exchangeInstrumentID: String,
    val fromDate: Long,
    val toDate: Long,
    val compressionType: Int,
    val barType: Int,
    val source: String
)
