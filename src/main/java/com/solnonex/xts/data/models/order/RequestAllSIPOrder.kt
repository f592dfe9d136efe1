package com.solnonex.xts.data.models.order

/**
 * Request body of the SIP order book: the user whose SIP instructions are listed.
 */
data class RequestAllSIPOrder(val userID: String)
