/*
 * Holds one option contract record as an immutable data class: strike, option type, expiry,
 * underlying, exchange identifiers, lot and quantity limits, price band and market-type
 * eligibility, with no behaviour beyond the generated equals, hashCode, toString, copy and
 * componentN functions.
 */
package com.solnonex.xts.data.models.search

/**
 * Every property is nullable and has no default, so each constructor call must pass all arguments,
 * null included, and readers must handle null for every field; equality compares all properties,
 * nested objects through their own equals.
 */
data class OptionsResponse(
    val StrikePrice: Int?,
    val OptionType: Int?,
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
    val QuantityMutliplier: Int?,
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
