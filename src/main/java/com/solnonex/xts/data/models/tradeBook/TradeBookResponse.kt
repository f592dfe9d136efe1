/*
 * Wraps the trade list in a var, so the whole list can be replaced after construction.
 */
package com.solnonex.xts.data.models.tradeBook

data class TradeBookResponse(var tradeList: List<TradeList>)
