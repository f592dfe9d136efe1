/*
 * Pairs an account ID with a source string as a data class, so equality compares both fields.
 */
package com.solnonex.xts.data.models.order

data class TradeLogs(
    val accountID: String,
    val source: String,
)
