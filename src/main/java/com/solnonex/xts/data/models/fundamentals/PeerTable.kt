/*
 * Holds one row of peer figures, with every field typed as a non-null String.
 */
package com.solnonex.xts.data.models.fundamentals

/**
 * Numeric-looking fields such as MCAP and PE stay text, so callers must parse them before doing
 * arithmetic.
 */
data class PeerTable(
    val BOOKVALUE: String,
    val BV: String,
    val CHANGE: String,
    val CLOSE1: String,
    val EPSc: String,
    val EV_EBITDA: String,
    val FINCODE: String,
    val MCAP: String,
    val PE: String,
    val PER_CHANGE: String,
    val PREV_CLOSE: String,
    val PerReturn: String,
    val SALES_TURNOVER: String,
    val SCRIPCODE: String,
    val SNAME: String,
    val SYMBOL: String,
    val VOLUME: String,
    val YEARPRICE: String,
    val YIELD: String,
    val srno: String,
    val updtime: String
)
