/*
 * Callback contract through which expandable order-book groups, market data ticks, order updates,
 * results and errors are reported to a listener.
 */
package unnamed

import com.solnonex.xts.data.models.group.AbstractExpandableDataProvider
import com.solnonex.xts.data.models.marketData.MarketData
import com.solnonex.xts.data.models.orderBook.Order

interface TradeEventListener {
    fun onDataChanged()
    fun onReset()
    fun onRefresh()
    /**
     * Each group event carries the GroupData of the group concerned.
     */
    fun onGroupClicked(item: AbstractExpandableDataProvider.Companion.GroupData)
    fun onGroupCollapsed(item: AbstractExpandableDataProvider.Companion.GroupData)
    fun onGroupExpanded(item: AbstractExpandableDataProvider.Companion.GroupData)
    fun onGroupRemoved(item: AbstractExpandableDataProvider.Companion.GroupData)
    fun onGroupRefreshed(item: AbstractExpandableDataProvider.Companion.GroupData)
    fun onMarketData(data: MarketData)
    fun onOrderUpdated(result: Order)
    fun onSelectionChanged(event: ExpandableOrderBookDataProvider)
    /**
     * A result carries a message with its description; onError below carries only a message.
     */
    fun onResult(message: String, description: String)
    fun onError(message: String)
}
