/*
 * Pairs a basket name with a read-only list of BasketData entries that may be null.
 */
package com.solnonex.xts.data.models.basket

data class BasketListItem(
    val basketName: String,
    val basketData: List<BasketData>?
)
