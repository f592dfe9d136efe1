/*
 * Pairs an account ID with a source string in one value.
 */
package com.solnonex.xts.data.models.orderBook

data class OrderBook(val accountID: String, val source: String)
