/*
 * Plain holding quantities for an ISIN; only t1HoldingQty can be reassigned.
 */
package com.solnonex.xts.data.models.holdings

data class watchListHoldings (
    val isin: String,
    val usedQty: Int,
    val quantity: Int,
    var t1HoldingQty: Int
)
