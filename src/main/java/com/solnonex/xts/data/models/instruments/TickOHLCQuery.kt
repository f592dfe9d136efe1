/*
 * Describes a tick OHLC request in which every field, including the times and compression value,
 * is a String.
 */
package com.solnonex.xts.data.models.instruments

data class TickOHLCQuery(
    val exchangeSegment: String,
    val exchangeInstrumentID: String,
    val startTime: String,
    val endTime: String,
    val compressionValue: String
)
