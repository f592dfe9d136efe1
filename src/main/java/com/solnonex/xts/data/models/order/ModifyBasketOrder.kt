/*
 * Groups ten fields for modifying a basket order, and every value is held as a String, including
 * quantities and prices.
 */
package com.solnonex.xts.data.models.order

data class ModifyBasketOrder(
    val userID: String,
    val accountID: String,
    val clientID: String,
    val orderQuantity: String,
    val limitPrice: String,
    val stopLossPrice: String,
    val appOrderId: String,
    val transPass: String,
    val source: String,
    val disclosedQuantity: String
)
