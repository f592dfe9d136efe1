package unnamed

import com.solnonex.xts.data.models.group.AbstractExpandableDataProvider.Companion.GroupData
import com.solnonex.xts.data.models.marketData.MarketData
import com.solnonex.xts.data.models.position.PositionList

/**
 * Display contract of the positions screen; the group methods act on GroupData entries of the
 * expandable position list.
 */
interface PositionView {
    fun showProgress()
    fun setListener(listener: PositionExpandableDataProvider)
    fun toggleGroup(group: GroupData)
    fun showMessage(tittle: String, message: String)
    fun showError(message: String)
    fun showPositions(positionList: PositionList)
    fun updateMarketData(marketData: MarketData?)
    fun removeGroup(group: GroupData)
    fun addGroup(group: GroupData)
    fun notifyDataChanged()
    fun collapseGroup(group: GroupData)
    fun expandGroup(group: GroupData)
    fun showEmptyView()
    fun clearData()
    fun hideEmptyView()
}
