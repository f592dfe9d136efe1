/*
 * Callback contract for order-related events. It covers string errors and messages (onMessagePair
 * adds a status), order, order-response, cover-order-exit and cancellation results, expandable
 * group move, expand, remove, pin and collapse events, order book detail events, and market data.
 * Implementers must handle every method.
 */
package unnamed

import com.solnonex.xts.data.models.group.AbstractExpandableDataProvider
import com.solnonex.xts.data.models.marketData.MarketData
import com.solnonex.xts.data.models.order.ExitCoverOrderResponse
import com.solnonex.xts.data.models.order.OrderResponse
import com.solnonex.xts.data.models.orderBook.Order

interface OrderUpdateListener2 {
    fun onError(string: String)
    fun onOrder(order: Order)
    fun onOrderResponse(orderResponse: OrderResponse)
    fun onMessage(string: String)
    fun onMessagePair(status: String, message: String)
    fun onExitCoverOrder(exitCoverOrderResponse: ExitCoverOrderResponse)
    fun onGroupMoved(group: AbstractExpandableDataProvider.Companion.GroupData)
    fun onGroupExpanded(group: AbstractExpandableDataProvider.Companion.GroupData)
    fun onGroupRemoved(group: AbstractExpandableDataProvider.Companion.GroupData)
    fun onGroupPinned(group: AbstractExpandableDataProvider.Companion.GroupData)
    fun onGroupCollapsed(group: AbstractExpandableDataProvider.Companion.GroupData)
    fun onEvent(orderBookDetailsHolder: OrderBookDetailsHolder)
    fun onMarketData(marketData: MarketData )
    /**
     * Only the cancellation callback accepts a null response.
     */
    fun onOrderCancelled(orderResponse: OrderResponse?)
}
