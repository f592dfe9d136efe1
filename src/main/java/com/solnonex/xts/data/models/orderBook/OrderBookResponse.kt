/*
 * Wraps a list of Order items as one response value.
 */
package com.solnonex.xts.data.models.orderBook

data class OrderBookResponse(val orderList: List<Order>)
