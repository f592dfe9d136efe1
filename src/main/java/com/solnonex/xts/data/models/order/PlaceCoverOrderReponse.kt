/*
 * Pairs an entry order ID with an exit order ID, both as non-null Strings.
 */
package com.solnonex.xts.data.models.order

data class PlaceCoverOrderReponse(
    val entryOrderID: String,
    val exitOrderID: String
)
