package com.solnonex.xts.data.models.order

/**
 * The charges of an order as the brokerage preview shows them, one amount per line of the
 * dialog; total is their sum as the server computes it. The name is spelled as the code spells it.
 */
data class BrokerageDeatils(
    val total: Double,
    val brokerage: Double,
    val sttOrCTT: Double,
    val exchangeCharges: Double,
    val exchangeTurnoverCharges: Double,
    val sebiCharges: Double,
    val clearingCharges: Double,
    val stampDuty: Double,
    val dpCharges: Double,
    val gst: Double
)
