/*
 * Has the same ten String fields as ModifyBasketOrder in the same order, but as a distinct type,
 * so instances of the two never compare equal.
 */
package com.solnonex.xts.data.models.order

data class ModifyBracketOrder(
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
