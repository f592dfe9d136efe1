/*
 * Pairs an immutable name string with an integer ID, and data class equality compares both fields.
 */
package com.solnonex.xts.data.models.optionChain

data class InstrumentIndex(
    val exchangeInstrumentName: String,
    val exchangeInstrumentID: Int
)
