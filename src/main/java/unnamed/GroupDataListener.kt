/*
 * Callbacks through which a watchlist group screen is driven. It is asked to refresh, show
 * messages and errors, report an added scrip, take group, holdings, watchlist and market data, and
 * expand, collapse or remove groups and items.
 */
package unnamed

import com.solnonex.xts.data.models.group.AbstractExpandableDataProvider.Companion.GroupData
import com.solnonex.xts.data.models.marketData.MarketData
import com.solnonex.xts.data.local.db.entity.GroupEntity

interface GroupDataListener {
    fun onRefresh()

    fun showErrorMessage(messageId: Int)

    fun showItemAt(position: Int, message: String?)

    fun onScripAdded(scrip: ScripInfo, groupName: String)

    fun showGroup(data: GroupData)

    fun showMarketData(marketData: MarketData)

    fun setHoldingsData(data: HoldingExpandableDataProvider)

    fun showMessage(message: String)

    fun showMessageWithTitle(title: String, message: String)

    fun showWatchlistGroups(groupEntity: List<GroupEntity>)

    fun expandGroup(group: GroupData)

    fun removeGroup(group: GroupData)

    fun removeItem(position: Int)

    fun showError(error: String)

    fun collapseGroup(group: GroupData)

}
