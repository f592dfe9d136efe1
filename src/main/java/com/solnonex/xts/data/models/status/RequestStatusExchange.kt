/*
 * Pairs a source string with a user ID; both are non-null Strings.
 */
package com.solnonex.xts.data.models.status

data class RequestStatusExchange(
    val source: String,
    val userID: String
)
