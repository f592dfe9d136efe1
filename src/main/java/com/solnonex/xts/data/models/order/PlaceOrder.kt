/*
 * Holds one order-placement request as plain values, almost all strings, with isAMO as the only
 * boolean field.
 */
package com.solnonex.xts.data.models.order

/**
 * Only action and quantity are var, so they can change after construction; data class equality and
 * copy cover every field.
 */
data class PlaceOrder(
    val userID: String,
    val accountID: String,
    var action: String,
    val disclosedQuantity: String,
    val exchange: String,
    val expiry: String,
    val limitPrice: String,
    val orderType: String,
    val productCode: String,
    var quantity: String,
    val symbol: String,
    val tradingSymbol: String,
    val transPass: String,
    val isAMO: Boolean, // : true / false
    val memberID: String,
    val participationCode: String,
    val source: String,
    val orderCategoryType: String,
    val triggerPrice: String,
    val OrderExpiryDate: String,
)
