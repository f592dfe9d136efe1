package com.solnonex.xts.data.models.search

/**
 * A search category tab: the instrument type's display name and its type code.
 */
data class InstrumentTypeDetails(
    val instrumentTypeName: String,
    val instrumentType: Int
)
