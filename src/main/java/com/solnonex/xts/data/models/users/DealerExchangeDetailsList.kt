/*
 * Pairs a dealer ID with one exchange user ID, and Dealer holds these in a list.
 */
package com.solnonex.xts.data.models.users

data class DealerExchangeDetailsList(
    val DealerId: String,
    val ExchangeUserId: String
)
