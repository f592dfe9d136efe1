/*
 * Holds the session's fields as one immutable value whose equality and copy come from its eleven
 * properties.
 */
package com.solnonex.xts.data.models.auth

data class GetSessionResponse(
    val userID: String,
    val clientID: String,
    val lastUpdate: String,
    val token: String,
    val dataLevel: String,
    val maxScripPersession: Int,
    val userType: String,
    val listTouchline: ListTouchline,
    val listMarketDepth: ListMarketDepth,
    val source: String,
    val vendorCode: String
)
