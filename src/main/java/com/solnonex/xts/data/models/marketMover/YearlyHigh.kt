/*
 * Immutable exchange segment and source pair; a distinct type, so it never equals a TopGainers
 * with the same values.
 */
package com.solnonex.xts.data.models.marketMover

data class YearlyHigh(
    val exchangeSegment: Int,
    val source: String
)
