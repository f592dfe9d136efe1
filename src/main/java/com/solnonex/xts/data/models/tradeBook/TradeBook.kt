/*
 * Immutable value pair of account ID and source, compared field by field.
 */
package com.solnonex.xts.data.models.tradeBook

data class TradeBook(
    val accountID: String,
    val source: String
)
