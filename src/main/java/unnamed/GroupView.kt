/*
 * One-way callbacks with no return values. showToast takes a string resource with an optional
 * custom text, and onScripRemoved gives the position of the removed scrip.
 */
package unnamed

import com.solnonex.xts.data.local.db.entity.GroupEntity

/**
 * Callbacks the watchlist editor (EditWatchlistFragment) implements for its presenter
 * (GroupPresenter2): the groups, the chosen group's scrips and their details, removals and
 * messages.
 */
interface GroupView {
    fun clearViewCache()
    fun showEmptyState()
    fun showSnackbar(message: String)
    fun showToast(message: Int, customMessage: String?)
    fun onGroupsLoaded(groupEntity: List<GroupEntity>)
    fun onScripRemoved(position: Int)
    fun onInstrumentsLoaded(scrips: List<ScripInfo>?)
    fun onPriceFilterReceived(data: InstrumentExpandableDataProvider)
}
