/*
 * Wraps one Exchanges value as a non-null String; data class equality compares only that field.
 */
package com.solnonex.xts.data.models.fundamentals

data class Table3(
    val Exchanges: String
)
