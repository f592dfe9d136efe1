/*
 * Groups a dealer's name and ID with that dealer's exchange user entries.
 */
package com.solnonex.xts.data.models.users

data class Dealer(
    val DealerName: String,
    val DealerId: String,
    val DealerExchangeDetailsList: List<DealerExchangeDetailsList>
)
