package com.solnonex.xts.data.models.search

/**
 * Request body for the instrument search by ISIN; the ISINs go as a list.
 */
data class InstrumentByISIN(
    val source: String,
    val userID: String,
    val isinList: List<String>
)
