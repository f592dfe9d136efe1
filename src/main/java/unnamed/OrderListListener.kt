/*
 * Callback interface that receives an updated order list plus a flag.
 */
package unnamed

import com.solnonex.xts.data.models.orderBook.Order

interface OrderListListener {
    fun onOrdersUpdated( data: List<Order>, isThreeInOne: Boolean)
}
