/*
 * Declares the callbacks a positions screen receives: group selection, update, removal, expansion
 * and collapse, position lists and details, market data, loading and progress state, square-off
 * success, and messages.
 */
package unnamed

import com.solnonex.xts.data.models.group.AbstractExpandableDataProvider.Companion.GroupData
import com.solnonex.xts.data.models.marketData.MarketData
import com.solnonex.xts.data.models.position.PositionList

interface PositionsView {
    fun showGroup(group: GroupData)
    fun onGroupSelected(group: GroupData)
    fun onGroupUpdated(group: GroupData)
    fun onGroupRemoved(group: GroupData)
    fun onGroupExpanded(group: GroupData)
    fun onGroupCollapsed(group: GroupData)
    fun showPositionDetails(it: PositionExpandableDataProvider)
    fun onRefresh()
    fun showError(message: String)
    fun onSquareOffSuccess()
    fun onSelectiveSquareOffSuccess()
    /**
     * Carries the server's error code along with its message, unlike showError.
     */
    fun showErrorWithCode(message: String, code: String)
    fun showMessage(message: String)
    fun showLoading()
    fun showPositions(positionList: PositionList)
    fun showEmpty()
    fun showMarketData(marketData: MarketData)
    fun hideProgress()
}
