package com.solnonex.xts.data.models.holiday

/**
 * Property names keep the capitalised segment keys; any segment list may be null when absent.
 */
data class HolidayResponse(
    val Equities: List<Data>?,
    val MutualFunds: List<Data>?,
    val SLBS: List<Data>?,
    val EquityDerivatives: List<Data>?,
    val CurrencyDerivatives: List<Data>?,
    val NSEBondFutures: List<Data>?,
    val NewDebtSegment: List<Data>?,
    val CorporateBonds: List<Data>?,
    val NTRP: List<Data>?
)
