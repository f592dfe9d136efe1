/*
 * Holds one futures contract record as an immutable data class with no methods of its own, so any
 * logic that uses these values lives in the callers.
 */
package com.solnonex.xts.data.models.search

/**
 * Every property is nullable and has no default, so callers must pass each one, even if only as
 * null, and must null-check before use; being a data class, equality, hashing, copy and toString
 * cover all properties.
 */
data class FuturesResponse(
    val ContractExpiration: String?,
    val RemainingExpiryDays: Int?,
    val RemainingExpiryDaysABS: Int?,
    val ContractExpirationString: String?,
    val HasContractExpired: Boolean?,
    val UnderlyingType: Int?,
    val UnderlyingInstrumentId: Int?,
    val UnderlyingIndexName: String?,
    val InstrumentID: Long?,
    val ExchangeInstrumentID: Long?,
    val DisplayName: String?,
    val Name: String?,
    val MinimumQty: Int?,
    val QuantityMultiplier: Int?,
    val LotSize: Int?,
    val InstrumentType: Int?,
    val SymbolType: Int?,
    val CfiCode: String?,
    val Status: String?,
    val TickSize: Double?,
    val Description: String?,
    val IsImpliedMarket: Boolean?,
    val IsTradeable: Boolean?,
    val ExchangeSegment: Int?,
    val Series: String?,
    val MaxTradeVolume: Int?,
    val PriceBand: PriceBand?,
    val DecimalDisplace: Int?,
    val ExtendedMarketProperties: ExtendedMarketProperties?,
    val MarketTypeStatusEligibility: MarketTypeStatusEligibility?,
    val NameWithSeries: String?,
    val FreezeQty: Double?,
    val LastUpdateTime: Double?,
    val FiftyTwoWeekHigh: Double?,
    val FiftyTwoWeekLow: Double?,
    val CallAuctionIndicator: Int?,
    val MarketType: Int?,
    val CurrentEligibleMarketType: Int?,
    val ExchangeSegmentString: String?


)
