/*
 * Carries the tick data as one String field rather than a typed list like OHLCResponse.
 */
package com.solnonex.xts.data.models.instruments

data class TickOHLCResponse(
    val exchangeSegment: String,
    val exchangeInstrumentID: String,
    val dataReponse: String
)
