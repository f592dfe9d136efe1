package com.solnonex.xts.data.models.scanner

/**
 * Carries a list of scanner instruments along with source and user identifiers.
 */
data class InstrumentById(
    val instruments: List<ScannerInstrument>,
    val source: String,
    val userID: String
)
