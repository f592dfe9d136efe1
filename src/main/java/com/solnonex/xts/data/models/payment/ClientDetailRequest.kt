/*
 * Pairs the user and member IDs for a client detail request.
 */
package com.solnonex.xts.data.models.payment

data class ClientDetailRequest(
    val userID: String,
    val memberID: String
)
