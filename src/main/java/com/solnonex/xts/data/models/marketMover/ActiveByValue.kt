/*
 * Immutable pair of an integer exchange segment and a source string, compared by value.
 */
package com.solnonex.xts.data.models.marketMover

data class ActiveByValue(
    val exchangeSegment: Int,
    val source: String
)
