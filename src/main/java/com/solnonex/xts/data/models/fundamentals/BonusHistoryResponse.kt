/*
 * Pairs a mutable ArrayList of BonusTable rows with a read-only list of BonusTable1.
 */
package com.solnonex.xts.data.models.fundamentals

data class BonusHistoryResponse(
    val Table: ArrayList<BonusTable>,
    val Table1: List<BonusTable1>
)
