/*
 * Same two fields as ActiveByValue, but a separate type, so the two are never equal even with
 * identical values.
 */
package com.solnonex.xts.data.models.marketMover

data class ActiveByVolume(
    val exchangeSegment: Int,
    val source: String
)
