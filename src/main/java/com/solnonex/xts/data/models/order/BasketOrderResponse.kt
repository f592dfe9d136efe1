/*
 * Carries an error flag, a MessageObj message and error text.
 */
package com.solnonex.xts.data.models.order

data class BasketOrderResponse(
    val error: Boolean,
    val message: MessageObj,
    val errorMessage: String
)
