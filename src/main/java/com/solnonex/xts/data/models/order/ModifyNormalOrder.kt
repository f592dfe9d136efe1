/*
 * Groups client, order and user IDs with instrument details for modifying an order.
 */
package com.solnonex.xts.data.models.order

data class ModifyNormalOrder(
    val clientID: String,
    val instrumentInformation: InstrumentInformation,
    val orderID: String,
    val userID: String
)
