/*
 * Pairs an integer exchange segment with a source string, the same fields as YearlyLow.
 */
package com.solnonex.xts.data.models.message

data class ExchangeMessage(
    val exchangeSegment: Int,
    val source: String
)
