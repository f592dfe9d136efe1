/*
 * Declares what a groups screen must do when its presenter reports back. It shows messages and
 * errors and reflects a group being added, removed, edited, prompted for or opened. It displays
 * the stored GroupEntity list or an empty view, and applies live group, symbol and market data
 * updates. It also shows a single symbol for an exchange segment, hides the loading state, and
 * selects a group by position or by position and name. Implementations decide how each of these is
 * drawn.
 */
package unnamed

import com.solnonex.xts.data.models.group.AbstractExpandableDataProvider
import com.solnonex.xts.data.models.group.Group
import com.solnonex.xts.data.models.group.GroupLiveResponse
import com.solnonex.xts.data.models.group.SymbolLiveResponse
import com.solnonex.xts.data.models.marketData.MarketData
import com.solnonex.xts.data.local.db.entity.GroupEntity

interface GroupView4 {

    fun selectGroup(groupPosition: Int)

    fun showMessage(title: String)

    fun showError(title: String, message: String)

    fun showGroupAdded(groupData: AbstractExpandableDataProvider.Companion.GroupData)

    fun updateGroupLive(result: GroupLiveResponse)

    fun updateMarketData(marketData: MarketData)

    fun showEmptyView()

    fun showTitle(title: String)

    fun showItems(groups: List<GroupEntity>)

    fun showGroupPrompt(groupData: AbstractExpandableDataProvider.Companion.GroupData)

    fun showGroupRemoved(groupData: AbstractExpandableDataProvider.Companion.GroupData)

    fun showGroupEdit(groupData: AbstractExpandableDataProvider.Companion.GroupData)

    fun showSymbol(scripInfo: ScripInfo, exSeg: String )

    fun hideLoading()

    fun showGroupDetails(
        groupData: AbstractExpandableDataProvider.Companion.GroupData?
    )

    fun setListener(scannerListener: ScannerDetailDataProvider?)
    fun updateGroupSymbols(
        groupData: Group,
        symbolLiveResponse: SymbolLiveResponse,
        confirmationText: String
    )
    fun selectGroupByName(groupPosition: Int, groupName: String)
}
