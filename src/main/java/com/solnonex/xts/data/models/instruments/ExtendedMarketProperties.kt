/*
 * Immutable holder for one extended market property: an expulsion date kept as a plain string.
 */
package com.solnonex.xts.data.models.instruments

data class ExtendedMarketProperties(
    val ExpulsionDate: String
)
