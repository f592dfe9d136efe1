/*
 * Immutable value carrying one order modification; equality, hashing and copy come from the data
 * class constructor.
 */
package com.solnonex.xts.data.models.order

/**
 * Quantities and prices are non-null Strings, never parsed or range-checked here.
 */
data class ModifyOrderTrans(
    val userID: String,
    val accountID: String,
    val action: String,
    val disclosedQuantity: String,
    val exchange: String,
    val expiry :String,
    val filledQuantity: String,
    val limitPrice: String,
    val orderID: String,
    val orderType: String,
    val productCode: String,
    val quantity:String,
    val symbol: String,
    val tradingSymbol : String,
    val triggerPrice: String,
    val isAMO:Boolean,
    val memberID: String,
    val ParticipantCode : String,
    val source: String,
    val OrderExpiryDate:String
)
