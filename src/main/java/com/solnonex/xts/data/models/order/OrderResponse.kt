/*
 * Carries only an orderID String; equality compares that single field.
 */
package com.solnonex.xts.data.models.order

data class OrderResponse(val orderID: String)
