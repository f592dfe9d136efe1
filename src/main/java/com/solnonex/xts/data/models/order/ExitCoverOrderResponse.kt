/*
 * Holds one read-only OrderID string, the only property name here starting with a capital letter.
 */
package com.solnonex.xts.data.models.order

data class ExitCoverOrderResponse(
    val OrderID: String
)
