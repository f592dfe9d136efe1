/*
 * One ladder order. As a data class, its equality and hash use all four properties, including the
 * mutable ones.
 */
package unnamed

data class LadderOrderItem(var orderId: String, var limitPrice: Double, var quantity: Int, val symbol: String)
