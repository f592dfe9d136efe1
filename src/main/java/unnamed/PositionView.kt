package unnamed

import com.solnonex.xts.data.models.group.AbstractExpandableDataProvider.Companion.GroupData
import com.solnonex.xts.data.models.marketData.MarketData
import com.solnonex.xts.data.models.position.PositionList

/**
 * Display contract of the position details screen; the group methods act on GroupData entries of
 * the expandable position list.
 */
interface PositionView {
    fun onGroupItemAdded(group: GroupData)
    fun onGroupItemRemoved(group: GroupData)
    fun onGroupItemUpdated(group: GroupData)
    fun onGroupItemExpanded(group: GroupData)
    fun onGroupItemMoved(group: GroupData)
    fun onMarketData(marketData: MarketData)
    fun onPositionDetails(positionList: PositionList)
    fun onEmptyPositions()
    fun onErrorWithCode(message: String, code: String)
    fun onError(message: String)
    fun onConvertSuccess()
    fun onConvertFailed()
    fun onSquareOffSuccess()
    fun onSquareOffFailed()
    fun onDataProviderReady(provider: ChildPositionExpandableDataProvider)
}
