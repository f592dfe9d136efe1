/*
 * Request body that adds one instrument, keyed by exchange segment and instrument ID, to a user's
 * group.
 */
package com.solnonex.xts.data.models.group

data class AddGroupSymbol(
    val exchangeSegment: Int,
    val exchangeInstrumentID: Long,
    val userID: String,
    val groupName: String,
    val source: String,
    val symbolExpiry: String,
    val leastExpiry: String
)
