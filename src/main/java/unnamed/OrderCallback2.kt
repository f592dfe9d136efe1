/*
 * Callback for order results: a received order with a message, an order history, or a title
 * message.
 */
package unnamed

import com.solnonex.xts.data.models.order.OrderHistory

interface OrderCallback2{
    fun onOrderReceived(order: String?, msg:String?)
    fun onOrderHistory(orderHistory: OrderHistory?)
    fun onMessage(title:String?)
}
