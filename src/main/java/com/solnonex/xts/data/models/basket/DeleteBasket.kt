/*
 * Identifies one basket by the pair of user ID and basket name.
 */
package com.solnonex.xts.data.models.basket

data class DeleteBasket(
    val userID: String,
    val basketName: String
)
