/*
 * Wraps the BalanceSheet rows in a read-only list under Table1.
 */
package com.solnonex.xts.data.models.fundamentals

data class BalanceSheetResponse(
    val Table1: List<BalanceSheet>
)
