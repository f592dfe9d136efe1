/*
 * Groups Data entries under nine market-segment lists, each nullable, so a key missing from the
 * JSON leaves that list null.
 */
package com.solnonex.xts.data.models.holiday

import com.google.gson.annotations.SerializedName

/**
 * Gson reads annotated fields from their capitalized keys, while SLBS, NSEBondFutures and NTRP use
 * their property names as keys.
 */
data class HolidayResponse(
    @SerializedName("Equities") val equities: List<Data>?,
    @SerializedName("MutualFunds") val mutualFunds: List<Data>?,
    val SLBS: List<Data>?,
    @SerializedName("EquityDerivatives") val equityDerivatives: List<Data>?,
    @SerializedName("CurrencyDerivatives") val currencyDerivatives: List<Data>?,
    val NSEBondFutures: List<Data>?,
    @SerializedName("NewDebtSegment") val newDebtSegment: List<Data>?,
    @SerializedName("CorporateBonds") val corporateBonds: List<Data>?,
    val NTRP: List<Data>?
)
