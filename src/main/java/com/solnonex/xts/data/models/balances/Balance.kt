/*
 * Immutable record pairing a user ID, account ID and source string.
 */
package com.solnonex.xts.data.models.balances

data class Balance(
    val userID: String,
    val accountID: String,
    val source: String
)
