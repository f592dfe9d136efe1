/*
 * Holds one order's fields in a data class, keeping prices, quantities and dates as strings; isAMO
 * is the only Boolean.
 */
package com.solnonex.xts.data.models.order

/**
 * Only action and quantity are var; other fields change only through copy().
 */
data class OrderStatus(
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
    val isAMO: Boolean,
    val memberID: String,
    val participationCode: String,
    val source: String,
    val orderCategoryType: String,
    val triggerPrice: String,
    val OrderExpiryDate: String,
    val squareOff: String,
    val stopLoss: String,
    val trailingStopLoss: String
)
