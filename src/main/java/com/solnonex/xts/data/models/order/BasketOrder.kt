/*
 * Holds one order's fields as plain values, mostly strings even for prices and quantities, with
 * only isAMO typed as Boolean.
 */
package com.solnonex.xts.data.models.order

/**
 * Only action and quantity are var, so they can change after construction.
 */
data class BasketOrder(
    val accountID: String,
    val userID: String,
    var action: String,
    val exchange: String,
    val disclosedQuantity: String,
    val expiry: String,
    val limitPrice: String,
    val orderType: String,
    val productCode: String,
    var quantity: String,
    val symbol: String,
    val tradingSymbol: String,
    val transPass: String,
    val isAMO: Boolean,
    val memberID: String,
    val participationCode: String,
    val source: String,
    val triggerPrice: String,
    val orderCategoryType: String,
    val orderExpiryDate: String
)
