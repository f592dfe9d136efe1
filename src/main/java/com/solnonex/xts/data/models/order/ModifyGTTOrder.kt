/*
 * Holds a modification request for an existing order, identified by AppOrderID, with new limit and
 * stop prices, type, product and quantity.
 */
package com.solnonex.xts.data.models.order

/**
 * Only OrderSessionType and ModifiedOrderType are var, so only they can be reassigned after
 * construction.
 */
data class ModifyGTTOrder(
    val ClientID: String,
    val OrderSide: String,
    var OrderSessionType: String,
    val ExchangeInstrumentID: Long,
    val ExchangeSegment: Int,
    val AppOrderID: Long,
    val ModifiedLimitPrice: Double,
    val OrderCategoryType: String,
    var ModifiedOrderType: String,
    val ModifiedProductType: String,
    val ModifiedOrderQuantity: Int,
    val Source: String,
    val ModifiedStopPrice: Double,
    val ParticipationCode: String,
    val LoginID: String
)
