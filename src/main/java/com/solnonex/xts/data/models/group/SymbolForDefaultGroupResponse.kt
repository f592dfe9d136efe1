/*
 * Response holding segment, instrument ID and a list of instrument strings.
 */
package com.solnonex.xts.data.models.group

data class SymbolForDefaultGroupResponse(
    val exchangeSegment: String,
    val exchangeInstrumentID: String,
    val instruments: List<String>
)
