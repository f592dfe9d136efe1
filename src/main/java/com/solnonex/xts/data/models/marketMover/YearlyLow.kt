/*
 * Pairs an integer exchange segment with a source string in an immutable value.
 */
package com.solnonex.xts.data.models.marketMover

data class YearlyLow(
    val exchangeSegment: Int,
    val source: String
)
