package com.solnonex.xts.data.models.order

/**
 * One order of the portfolio that balances/margindetails computes the required margin for.
 */
data class PortfolioDataReqMargin(
    val exchangeSegment: Int,
    val exchangeInstrumentID: Long,
    val productType: String,
    val orderType: String,
    val orderSide: String,
    val quantity: Int,
    val price: Double,
    val stopPrice: Double
)
