/*
 * Holds one GTT order's fields, with prices as Double, quantity as Int and instrument ID as Long.
 */
package com.solnonex.xts.data.models.order

/**
 * Only LoginID and StopPrice are var, so they can change after construction.
 */
data class PlaceGTTOrder(
    val ClientID: String,
    val Source: String,
    var LoginID: String,
    val OrderCategoryType: String,
    val OrderSessionType: String,
    val ParticipationCode: String,
    val ProductType: String,
    val OrderType: String,
    var StopPrice: Double,
    val LimitPrice: Double,
    val OrderQuantity: Int,
    val OrderSide: String,
    val ExchangeSegment: Int,
    val ExchangeInstrumentID: Long,
)
