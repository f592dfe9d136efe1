/*
 * Holds six immutable strings; as a data class, copies and equality compare every field.
 */
package com.solnonex.xts.data.models.fundamentals

data class BookTable(
        val Details: String,
        val EF_FROMDATE: String,
        val EF_TODATE: String,
        val FINcODE: String,
        val REMARK: String,
        val S_Name: String
)
