/*
 * Wraps one BSEIndices value as a non-null String; data class equality compares only that field.
 */
package com.solnonex.xts.data.models.fundamentals

data class Table5(
    val BSEIndices: String
)
