package com.solnonex.xts.data.models.search

/**
 * Live instrument values from the market socket (52-week high/low, price band), keyed by field
 * name in instrumentData.
 */
data class InstrumentLiveData(
    val exchangeSegment: Int,
    val exchangeInstrumentID: String,
    val instrumentData: HashMap<String, Double>
)
