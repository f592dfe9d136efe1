/*
 * Holds one order record as an immutable value. Prices, quantities, counts and times are all kept
 * as strings, cancelable, editable and isAMO are the only booleans, and executionPrice is the only
 * property that may be null.
 */
package com.solnonex.xts.data.models.order

/**
 * As a data class, equals and hashCode compare every property, so two records that differ only in
 * lastUpdateDateTime or modificationCount are unequal. Use copy to get a changed record. Numeric
 * fields must be parsed before any arithmetic, which fails on non-numeric text.
 */
data class OrderHistory(
    val action: String,

    val assetType: String,

    val cancelable: Boolean,

    val dTradingSym: String,

    val description: String,

    val disclosedQuantity: String,

    val displayPrice: String,

    val displayQuantity: String,

    val editable: Boolean,

    val exchange: String,

    val executionPrice: String?,

    val filledQuantity: String,

    val isAMO: Boolean,

    val limitPrice: String,

    val lowerLimit: String,

    val marketlot: String,

    val orderID: String,

    val orderNumber: String,

    val orderType: String,

    val productType: String,

    val quantity: String,

    val receivedTime: String,

    val rejectReason: String,

    val remainingQuantity: String,

    val series: String,

    val status: String,

    val symbol: String,

    val tickSize: String,

    val tradingSymbol: String,

    val triggerPrice: String,

    val upperLimit: String,

    val userID: String,

    val requestID: String,

    val source: String,

    val nameWithSeries: String,

    val marketType: String,

    val branchID: String,

    val participantCode: String,

    val proCli: String,

    val orderExpiryDate: String,

    val modifiedByUser: String,

    val expiryDate: String,

    val optionType : String,

    val strikePrice : String,

    val auctionNumber : String,
    val traderID : String,
    val expiration : String,
    val exchangeTransactTime : String,
    val mo : String,
    val modificationCount : String,
    val lastUpdateDateTime : String



)
