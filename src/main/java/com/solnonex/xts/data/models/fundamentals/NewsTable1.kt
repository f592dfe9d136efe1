/*
 * Wraps one non-null String, TotalRows, as text rather than number.
 */
package com.solnonex.xts.data.models.fundamentals

data class NewsTable1(
    val TotalRows: String
)
