/*
 * Immutable pair of non-null strings, a token and a userID, compared by value.
 */
package com.solnonex.xts.data.models.auth

data class MarketDataTokenResponse(
    val token:String,
    val userID:String,
)
