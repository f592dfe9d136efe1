/*
 * One OHLC bar whose time is a Long rather than a Date, with capitalized field names.
 */
package com.solnonex.xts.data.models.instruments

data class OHLCDataTradingView(
    val Time: Long,
    val Open : Double,
    val High : Double,
    val Low : Double,
    val Close : Double,
    val Volume : Long
)
