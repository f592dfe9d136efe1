package com.solnonex.xts.data.models.search

/**
 * Request body for the market-data instrument lookup by ID; unlike InstrumentById it carries no
 * userID.
 */
data class MarketInstrumentById(
    val instruments: List<Instrument>,
    val source: String
)
