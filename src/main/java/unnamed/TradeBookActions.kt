/*
 * Callbacks from trade book logic to its screen: adding, removing, expanding and collapsing
 * groups, and opening details or a buy order for a group. They also cover showing positions, an
 * order summary, progress, empty and no-data states, messages and toasts, refreshing, and pushing
 * new market data.
 */
package unnamed

import com.solnonex.xts.data.models.group.AbstractExpandableDataProvider
import com.solnonex.xts.data.models.marketData.MarketData
import com.solnonex.xts.data.models.position.PositionList

interface TradeBookActions {
    fun addGroup(group: AbstractExpandableDataProvider.Companion.GroupData)
    fun openPositionDetails(group: AbstractExpandableDataProvider.Companion.GroupData)
    fun expandGroup(group: AbstractExpandableDataProvider.Companion.GroupData)
    fun collapseGroup(group: AbstractExpandableDataProvider.Companion.GroupData)
    fun refresh()
    fun notifyDataChanged()
    fun showPositions(positions: PositionList)
    /**
     * Takes the concrete PositionExpandableDataProvider rather than the abstract group provider
     * type used by the other methods.
     */
    fun showOrderSummary(mDataProvider: PositionExpandableDataProvider)
    fun showEmptyView()
    fun showNoData()
    fun showProgress()
    fun onConversionRequestFailed()
    fun showToast(message: String)
    fun showMessage(message: String)
    fun showMessageWithTitle(message: String, code: String)
    fun removeGroup(group: AbstractExpandableDataProvider.Companion.GroupData)
    fun placeBuyOrder(groupData: AbstractExpandableDataProvider.Companion.GroupData)
    fun updateMarketData(data: MarketData)
}
