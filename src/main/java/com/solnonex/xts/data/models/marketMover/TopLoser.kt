/*
 * Immutable exchange segment and source pair; equals and hashCode are derived from both fields.
 */
package com.solnonex.xts.data.models.marketMover

data class TopLoser(
    val exchangeSegment: Int,
    val source: String
)
