/*
 * Wraps a list of trade log entries, each one kept as a plain string.
 */
package com.solnonex.xts.data.models.order

data class TradeLogsResponse(
    val tradeLogsList: List<String>,
)
