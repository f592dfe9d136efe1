/*
 * Holds the details of a cover-order request as an immutable value with no logic of its own.
 */
package com.solnonex.xts.data.models.order

/**
 * Every field is a non-null String, quantities and prices included, so callers must supply numbers
 * already formatted as text because the class does no parsing or checks.
 */
data class PlaceCoverOrder(
    val userID : String,
    val accountID: String,
    val exchangeSegment: String,
    val exchangeInstrumentID : String,
    val orderQuantity: String,
    val disclosedQuantity: String,
    val triggerPrice: String,
    val orderSide:String,
    val source: String,
    val transPass:String,
    val orderCategoryType : String,
    val memberID: String,
    val participationCode: String,
    val symbol: String,
    val tradingSymbol: String,
    val orderType: String,
    val limitPrice: String
)
