/*
 * Immutable exchange segment and source pair, structurally identical to TopLoser and the ActiveBy
 * types.
 */
package com.solnonex.xts.data.models.marketMover

data class TopGainers(
    val exchangeSegment: Int,
    val source: String
)
