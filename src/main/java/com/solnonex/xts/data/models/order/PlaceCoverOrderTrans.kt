/*
 * Carries one cover order's fields as a single value. Every field, including quantities and
 * prices, is a String.
 */
package com.solnonex.xts.data.models.order

/**
 * As a data class, its equals, hashCode, copy and toString use all sixteen properties.
 */
data class PlaceCoverOrderTrans(
    val userID: String,
    val accountID: String,
    val exchangeSegment: String,
    val exchangeInstrumentID: String,
    val orderQuantity: String,
    val disclosedQuantity: String,
    val triggerPrice: String,
    val orderSide:  String,
    val source: String,
    val orderCategoryType: String,
    val memberID: String,
    val participationCode: String,
    val symbol: String,
    val tradingSymbol: String,
    val orderType: String,
    val limitPrice: String,
)
