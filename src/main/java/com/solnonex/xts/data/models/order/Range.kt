package com.solnonex.xts.data.models.order

/**
 * A price band: a price falls in it when it is above lowerRange and at most upperRange.
 */
data class Range(
    val lowerRange: Double,
    val upperRange: Double
)
