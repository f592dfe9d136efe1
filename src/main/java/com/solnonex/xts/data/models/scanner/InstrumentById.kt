package com.solnonex.xts.data.models.scanner

import com.solnonex.xts.data.models.search.Instrument

/**
 * Carries a list of instruments along with source and user identifiers.
 */
data class InstrumentById(
    val instruments: List<Instrument>,
    val source: String,
    val userID: String
)
