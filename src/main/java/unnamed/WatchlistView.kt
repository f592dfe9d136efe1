/*
 * Callbacks a watchlist screen implements to receive group data, live updates, holdings, loading
 * state and messages from whatever drives it.
 */
package unnamed

import com.solnonex.xts.data.local.db.entity.GroupEntity
import com.solnonex.xts.data.models.group.GroupLiveResponse
import com.solnonex.xts.data.models.group.GroupResponse
import com.solnonex.xts.data.models.group.SymbolLiveResponse

interface WatchlistView {
  /**
   * The response, group-live and symbol-live payloads are nullable, so implementations must handle
   * their absence.
   */
  fun onGroupResponse(groupResponse: GroupResponse?, token: String, bulkCount: String)

  fun setLoading(isLoading: Boolean)

  fun onMessage(message: String)

  fun setSelectedTab(tabPosition: Int)

  fun replaceSymbol(groups: List<GroupEntity>, symbol: GroupEntity?)

  fun showWatchlist(groups: List<GroupEntity>)

  fun showHoldings(groups: List<HoldingEntity>)

  fun onGroupLive(groupResponse: GroupLiveResponse?)

  fun onSymbolLive(symbolLiveResponse: SymbolLiveResponse?)

  fun hideProgress()

}
