/*
 * Carries the values of an order modification as one immutable record, with every field except the
 * isAMO flag held as a String.
 */
package com.solnonex.xts.data.models.order

/**
 * equals, hashCode and copy cover all 21 properties. Quantities and prices stay unparsed text
 * here.
 */
data class ModifyOrder(
    val userID: String,
    val accountID: String,
    val action: String,
    val disclosedQuantity: String,
    val exchange: String,
    val expiry: String,
    val filledQuantity: String,
    val limitPrice: String,
    val orderID: String,
    val orderType: String,
    val productCode: String,
    val quantity: String,
    val symbol: String,
    val tradingSymbol: String,
    val transPass: String,
    val triggerPrice: String,
    val isAMO: Boolean,
    val memberID: String,
    val ParticipantCode: String,
    val source: String,
    val OrderExpiryDate: String
)
