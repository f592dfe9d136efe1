/*
 * Wraps a list of OrderHistory entries as one immutable value.
 */
package com.solnonex.xts.data.models.order

data class OrderHistoryResponse(
    val orderHistoryList: List<OrderHistory>
)
