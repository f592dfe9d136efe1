/*
 * Wraps a single financial-year value, stored as a non-null String.
 */
package com.solnonex.xts.data.models.fundamentals

data class Table8(
    val FINYEAR: String
)
