/*
 * Request body that removes one instrument, keyed by segment and ID, from a user's named group.
 */
package com.solnonex.xts.data.models.group

data class DeleteGroupSymbol(
    val userID: String,
    val groupName: String,
    val exchangeSegment: Int,
    val exchangeInstrumentID: Long,
    val source: String,
    val symbolExpiry: String,
    val leastExpiry: String
)
