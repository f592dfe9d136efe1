/*
 * Holds six non-null strings per row; as a data class, rows compare by value.
 */
package com.solnonex.xts.data.models.fundamentals

data class CompanyListTable(
        val FINCODE: String,
        val ISIN: String,
        val SCRIPCODE: String ,
        val SYMBOL: String ,
        val S_Name: String,
        val compname: String
)
