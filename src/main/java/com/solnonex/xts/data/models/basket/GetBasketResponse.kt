package com.solnonex.xts.data.models.basket

/**
 * Property names are capitalised and BasketData is a plain String, not a list.
 */
data class GetBasketResponse(
    val UserID: String,
    val BasketName: String,
    val BasketData: String
)
