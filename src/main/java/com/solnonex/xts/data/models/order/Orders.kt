/*
 * Wraps a list of BasketOrder values in one data class.
 */
package com.solnonex.xts.data.models.order

data class Orders(val orders: List<BasketOrder>)
