/*
 * Holds one trade-book row as a plain data class: prices, quantities and times are all kept as
 * strings, with three boolean flags, and only isSelected and participantCode can be changed after
 * construction.
 */
package com.solnonex.xts.data.models.tradeBook

/**
 * Because this is a data class, equals, hashCode and copy cover every property, including the
 * mutable isSelected and participantCode, so changing either alters the object's equality and
 * hash, which matters if it is stored as a set element or map key.
 */
data class TradeList(
    val action: String,
    val assetType: String,
    val cancelable: Boolean,
    val dTradingSym: String,
    val description: String,
    val editable: Boolean,
    val exchange: String,
    val executionPrice: String,
    val filledQuantity: String,
    val lowerLimit: String,
    val marketlot: String,
    val orderID: String,
    val orderNumber: String,
    val orderType: String,
    val productType: String,
    val quantity: String,
    val receivedTime: String,
    val reportedTime: String,
    val series: String,
    val status: String,
    val symbol: String,
    val tickSize: String,
    val tradingSymbol: String,
    val upperLimit: String,
    val displayQuantity: String,
    val displayPrice: String,
    val orderAverageTradedPrice: String,
    val tradeID: String,
    val remainingQuantity: String,
    val exchangeTransactTime: String,
    val expiration: String,
    val source:String,
    val marketType:String,
    var isSelected:Boolean,
    var participantCode:String
)
