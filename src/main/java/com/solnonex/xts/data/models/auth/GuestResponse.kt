/*
 * Same fields as GetSessionResponse plus displayName, except that dataLevel is typed DataLevel
 * instead of a plain String.
 */
package com.solnonex.xts.data.models.auth

data class GuestResponse (
    val userID: String,
    val clientID: String,
    val lastUpdate: String,
    val token: String,
    val dataLevel: DataLevel,
    val maxScripPersession: Int,
    val userType: String,
    val listTouchline: ListTouchline,
    val listMarketDepth: ListMarketDepth,
    val source: String,
    val vendorCode: String,
    val displayName: String
)
