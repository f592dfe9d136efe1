package unnamed

import com.solnonex.xts.data.models.group.AbstractExpandableDataProvider
import com.solnonex.xts.data.models.group.GroupSymbolResponse
import com.solnonex.xts.data.models.marketData.MarketData

/**
 * Callbacks the watchlist page (WatchListFragment) implements for its presenter (GroupPresenter3)
 * and its tab host: row actions, removals, live market data and errors.
 */
interface GroupView2 {
    fun openSortDialogFromTab()
    fun showEmptyGroupTab()
    fun showMessage(resId: Int, message: String?)
    fun onApiError(message: String, code: String)
    fun onWatchListError(message: String)
    fun onMarketDataUpdate(marketData: MarketData)
    fun openDetailsPage(item: AbstractExpandableDataProvider.Companion.GroupData)
    fun openChart(item: AbstractExpandableDataProvider.Companion.GroupData)
    fun openLadder(item: AbstractExpandableDataProvider.Companion.GroupData)
    fun onBuyClick(item: AbstractExpandableDataProvider.Companion.GroupData)
    fun onBuyClickWithMode(item: AbstractExpandableDataProvider.Companion.GroupData)
    fun onItemSelected(item: AbstractExpandableDataProvider.Companion.GroupData)
    fun onSellClick(item: AbstractExpandableDataProvider.Companion.GroupData)

    /**
     * groupSymbolResponse is the server's answer to the removal; only a "success" type removes the row
     * at position.
     */
    fun onRemoveScripResponse(groupSymbolResponse: GroupSymbolResponse, description: String, type: String, position: Int)

    fun onRemoveGroupItemResult(result: Boolean, position: Int)
}
