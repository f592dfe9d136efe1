/*
 * Identifies one instrument by segment and ID, with its source string.
 */
package com.solnonex.xts.data.models.group

data class SymbolForDefaultGroup(
    val exchangeSegment: String,
    val exchangeInstrumentID: String,
    val source: String
)
