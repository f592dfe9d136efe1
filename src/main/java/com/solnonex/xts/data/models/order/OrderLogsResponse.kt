/*
 * Holds the order-log entries as a plain list of unparsed Strings.
 */
package com.solnonex.xts.data.models.order

data class OrderLogsResponse(
    val orderLogsList: List<String>
)
