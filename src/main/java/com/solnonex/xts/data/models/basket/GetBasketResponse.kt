/*
 * Gson maps the BasketName and BasketData keys onto camel-case fields, and the basket data is held
 * as one string rather than a list.
 */
package com.solnonex.xts.data.models.basket

import com.google.gson.annotations.SerializedName

data class GetBasketResponse(
    val UserID: String,
    @SerializedName("BasketName") val basketName: String,
    @SerializedName("BasketData") val basketData: String
)
