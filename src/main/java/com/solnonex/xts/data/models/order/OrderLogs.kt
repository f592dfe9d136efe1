/*
 * Immutable pair of accountID and source Strings, compared by value.
 */
package com.solnonex.xts.data.models.order

data class OrderLogs(
    val accountID: String,
    val source: String
)
