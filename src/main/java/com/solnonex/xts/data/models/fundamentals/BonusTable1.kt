/*
 * Carries TotalRows as a String, so callers must parse it before doing arithmetic.
 */
package com.solnonex.xts.data.models.fundamentals

data class BonusTable1(
    val TotalRows: String
)
