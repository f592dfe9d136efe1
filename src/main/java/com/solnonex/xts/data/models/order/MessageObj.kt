/*
 * Wraps a single order identifier string in a data class.
 */
package com.solnonex.xts.data.models.order

data class MessageObj(
    val OrderID: String
)
