/*
 * Callback contract for an order book list. It reports selection results, group changes, expand,
 * collapse and select events on expandable groups, single order changes, messages and retry
 * requests.
 */
package unnamed

import com.solnonex.xts.data.models.group.AbstractExpandableDataProvider
import com.solnonex.xts.data.models.orderBook.Order

interface OrderBookCallback {
    fun onResult(position: String, name: String)
    fun onGroupChanged(group: AbstractExpandableDataProvider.Companion.GroupData)
    fun onOrderChanged(order: Order)
    fun onGroupExpanded(group: AbstractExpandableDataProvider.Companion.GroupData)
    fun onGroupCollapsed(group: AbstractExpandableDataProvider.Companion.GroupData)
    fun onGroupSelected(group: AbstractExpandableDataProvider.Companion.GroupData)
    fun onMessage(message: String)
    fun onRetry()
}
