/*
 * Holds index entries as untyped elements that callers must cast before use.
 */
package com.solnonex.xts.data.models.ticker

data class TickerDataResponse(
    val indexData: List<Any>,
)
