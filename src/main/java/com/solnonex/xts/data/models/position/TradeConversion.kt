/*
 * Holds one product-conversion record: original and target product and quantity, a success flag
 * with error text, exchange identifiers and message metadata. Only userID can be reassigned after
 * construction.
 */
package com.solnonex.xts.data.models.position

/**
 * Data-class equality and hashCode cover all twenty-two fields, so changing userID changes both.
 */
data class TradeConversion(
    val loginID: String,
    var userID: String,
    val uniqueKey: String,
    val success: Boolean,
    val errorMessage: String,
    val originalProduct: String,
    val targetProduct: String,
    val originalQty: Int,
    val targetQty: Int,
    val entityType: String,
    val exchangeSegment: String,
    val exchangeInstrumentID: String,
    val rejectedBy: String,
    val price: String,
    val xtsTimeStamp: String,
    val orderSide: String,
    val isProOrder: String,
    val messageCode: String,
    val messageVersion: String,
    val tokenID: String,
    val applicationType: String,
    val sequenceNumber: String
)
