package unnamed

import com.solnonex.xts.data.models.group.AbstractExpandableDataProvider
import com.solnonex.xts.data.models.group.GroupSymbolResponse
import com.solnonex.xts.data.models.marketData.MarketData

/**
 * Callbacks a group screen implements to receive group changes, symbol loads, market data updates
 * and loading state.
 */
interface GroupView2 {
    fun onError(message: String)
    fun onMessage(eventType: String, message: String)
    fun onStateChanged(loading: Boolean, loadingRes: Int)
    fun onGroupLocked(groupData: AbstractExpandableDataProvider.Companion.GroupData)
    fun onGroupOpened(groupData: AbstractExpandableDataProvider.Companion.GroupData)
    fun onGroupEdited(groupData: AbstractExpandableDataProvider.Companion.GroupData)
    fun onGroupCreated(groupData: AbstractExpandableDataProvider.Companion.GroupData)
    fun onGroupNamed(groupData: AbstractExpandableDataProvider.Companion.GroupData)
    fun onGroupDeleted(groupData: AbstractExpandableDataProvider.Companion.GroupData)
    /**
     * groupPosition is passed back so the view can find which group the symbols belong to.
     */
    fun onGroupSymbolsLoaded(
        groupSymbolResponse: GroupSymbolResponse,
        groupId: String,
        groupName: String,
        groupPosition: Int
    )

    /**
     * Despite its name, the parameter carries the whole group data.
     */
    fun onGroupSelected(groupName: AbstractExpandableDataProvider.Companion.GroupData)

    fun onMarketDataUpdate(marketData: MarketData)
    fun onRefresh()

}
