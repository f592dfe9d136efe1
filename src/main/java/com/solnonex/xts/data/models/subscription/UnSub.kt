/*
 * Pairs an integer exchange segment with an instrument ID held as a String.
 */
package com.solnonex.xts.data.models.subscription

data class UnSub(
    val exchangeSegment: Int,
    val exchangeInstrumentID: String
)
