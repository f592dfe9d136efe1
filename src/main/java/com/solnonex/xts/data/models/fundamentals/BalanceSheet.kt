/*
 * Holds one row: a Particulars label plus five year-named String values.
 */
package com.solnonex.xts.data.models.fundamentals

data class BalanceSheet(
    val Dec2017: String,
    val Dec2018: String,
    val Dec2019: String,
    val Dec2020: String,
    val Dec2021: String,
    val Particulars: String
)
