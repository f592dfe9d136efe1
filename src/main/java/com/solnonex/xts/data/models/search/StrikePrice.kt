package com.solnonex.xts.data.models.search

/**
 * One option strike of a chain; null when the contract has none.
 */
data class StrikePrice(val strikePrice: Double?)
