/*
 * Carries a user ID, a basket name and an optional list of BasketData entries that may be null.
 */
package com.solnonex.xts.data.models.basket

data class AddBasket(
    val userID: String,
    val basketName: String,
    val basketData: ArrayList<BasketData>?
)
