/*
 * Holds a high and low pair; both fields are vars, so they can be changed after construction.
 */
package com.solnonex.xts.data.models.instruments

data class PriceBand(
    var High: Double,
    var Low: Double
)
