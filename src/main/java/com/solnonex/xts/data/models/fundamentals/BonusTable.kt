/*
 * Holds one row of BSEDATE, RATIO1, RATIO2 and srno, all as Strings.
 */
package com.solnonex.xts.data.models.fundamentals

data class BonusTable(
    val BSEDATE: String,
    val RATIO1: String,
    val RATIO2: String,
    val srno: String
)
