/*
 * Immutable holder of seven required string fields; as a data class it gets equals, hashCode and
 * copy.
 */
package com.solnonex.xts.data.models.auth

data class MarketDataTokenRequest(
    val memberID: String,
    val userID:String,
    val source:  String,
    val password: String,
    val enabledLoginType: String,
    val publishFormat: String,
    val broadcastMode: String,
)
