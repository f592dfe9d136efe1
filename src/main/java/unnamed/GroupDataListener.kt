package unnamed

import com.solnonex.xts.data.models.group.AbstractExpandableDataProvider.Companion.GroupData
import com.solnonex.xts.data.models.marketData.MarketData

/**
 * Callbacks a group screen implements to refresh, show, expand, collapse or remove groups and
 * items.
 */
interface GroupDataListener {
    fun onRefresh()

    fun onPositionChanged(toPosition: Int)

    fun showItemAt(position: Int, exchangeSegment: String)

    fun placeOrder(instrumentItem: InstrumentItem, side: String)

    fun showGroup(data: GroupData)

    fun showMarketData(marketData: MarketData)

    /**
     * Lets the screen register itself on the expandable data provider.
     */
    fun setListener(instance: HoldingExpandableDataProvider)

    fun showMessage(message: String)

    fun showMessageWithTitle(title: String, message: String)

    fun showGroups(groups: List<GroupEntity>)

    fun expandGroup(group: GroupData)

    fun removeGroup(group: GroupData)

    fun removeItem(position: Int)

    fun showError(error: String)

    fun collapseGroup(group: GroupData)

}
