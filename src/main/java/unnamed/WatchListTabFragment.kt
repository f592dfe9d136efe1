/*
 * Keeps a tab strip of watchlist groups in step with a child WatchListFragment page that both use
 * one GroupPresenter. Group lists from the presenter (live, stored, refreshed or guest) all go to
 * showGroups. showGroups keeps or rebuilds the tabs and selects a group, which leads to
 * selectGroup. selectGroup records the group name on the presenter, tells the page, and asks the
 * presenter for that group's scrips. The presenter answers with onRefresh, which shows the page,
 * or onClear, which shows the add block. The groups list, indexed by tab position, and the
 * presenter's groupName are the state the callbacks share.
 */
package unnamed

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import com.google.android.material.tabs.TabLayout
import com.ssbpl.xts.R
import com.solnonex.xts.data.local.db.entity.GroupEntity
import com.solnonex.xts.data.models.group.Group
import com.solnonex.xts.data.models.group.GroupLiveResponse
import com.solnonex.xts.data.models.group.GuestGroupResponse
import com.solnonex.xts.data.models.group.GuestGroupSymbolResponse
import com.solnonex.xts.data.models.group.SymbolLiveResponse
import com.solnonex.xts.view.main.MainActivity
import javax.inject.Inject

/**
 * The Market Watch tab: one tab per watchlist group over the page (WatchListFragment) that shows
 * the chosen group's scrips. The page reloads the groups through this presenter each time it
 * resumes; choosing a tab loads that group's scrips and hands them to the page.
 */
class WatchListTabFragment : BaseFragment<FragmentWatchlistTabBinding, GroupPresenter>(), WatchListView {

    /**
     * The presenter is also handed to the child page. Its groupName records the chosen group
     * across reloads of the list.
     */
    @Inject
    lateinit var watchListTabViewModel: GroupPresenter
    private lateinit var watchListFragment: WatchListFragment
    /**
     * Kept in the same order as the tabs, so a tab position indexes straight into this list.
     */
    private var groups: List<GroupEntity> = ArrayList()

    override fun getBindingVariable(): Int {
        return 120
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_watchlist_tab
    }

    override fun createViewModel(): GroupPresenter {
        return watchListTabViewModel
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        watchListTabViewModel.attachView(this)
        watchListFragment = WatchListFragment()
        // commitNow makes the child exist right away, so the presenter can be assigned to it on
        // the next line before any tab event reaches it.
        childFragmentManager.beginTransaction().replace(R.id.watchlistLayout, watchListFragment).commitNow()
        // The page is injected with a presenter of its own; it shares this one instead (the group's
        // details reach it with onRefresh once loaded).
        watchListFragment.watchListTabViewModel = watchListTabViewModel
        getBinding().tabLayoutWatchlist.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                selectGroup(tab.position)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        getBinding().icAddMarketWatch.setOnClickListener { openAddScrip() }
        // The settings icon lives in the activity's toolbar, not in this layout. If the activity
        // has no such view, no popup is wired.
        activity?.findViewById<View>(R.id.icon_watchlist_setting)?.setOnClickListener { showSettingsPopup(it) }
    }

    /**
     * The app bar's watchlist settings: edit the chosen group, create or manage groups, show the
     * page as a list, grid or heat map, and sort it.
     */
    private fun showSettingsPopup(anchor: View) {
        val popupBinding: WatchlistSettingPopupBinding =
            DataBindingUtil.inflate(layoutInflater, R.layout.watchlist_setting_popup, null, false)
        val popup = PopupWindow(popupBinding.root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        // Each entry closes the popup before it acts, so the popup never stays over the screen it
        // opens.
        popupBinding.editLayout.setOnClickListener { popup.dismiss(); openEditWatchlist() }
        // "Create new" and "manage" both lead to the manage-watchlist screen.
        popupBinding.createNewLayout.setOnClickListener { popup.dismiss(); openManageWatchlist() }
        popupBinding.manageLayout.setOnClickListener { popup.dismiss(); openManageWatchlist() }
        popupBinding.viewMenu.listViewPopup.setOnClickListener { popup.dismiss(); showViewMode("List") }
        popupBinding.viewMenu.gridLayout.setOnClickListener { popup.dismiss(); showViewMode("Grid") }
        popupBinding.viewMenu.heatMapLayout.setOnClickListener { popup.dismiss(); showViewMode("HeatMap") }
        popupBinding.sortingLayout.setOnClickListener { popup.dismiss(); watchListFragment.onSortButtonClick() }
        popup.showAsDropDown(anchor)
    }

    /**
     * The page reads the stored view mode when its view is made, so it is made again.
     */
    private fun showViewMode(viewMode: String) {
        // The mode is stored first. Detach then attach, each run at once with commitNow, destroys
        // and rebuilds the page's view, and the rebuilt view reads the stored mode.
        watchListTabViewModel.dataManager.setWatchlistViewType(viewMode)
        childFragmentManager.beginTransaction().detach(watchListFragment).commitNow()
        childFragmentManager.beginTransaction().attach(watchListFragment).commitNow()
    }

    private fun openManageWatchlist() {
        (activity as MainActivity).supportFragmentManager.beginTransaction()
            .replace(R.id.container, ManageWatchlistFragment())
            .addToBackStack(ManageWatchlistFragment::class.java.name)
            .commit()
    }

    /**
     * Shows the groups as tabs and selects the last chosen group, else the default one, else the
     * first.
     */
    private fun showGroups(items: List<GroupEntity>) {
        groups = items
        val tabLayout = getBinding().tabLayoutWatchlist
        if (items.isEmpty()) {
            tabLayout.removeAllTabs()
            onClear()
            return
        }
        // Choice order: the remembered name, then the default group, then index 0. For example,
        // with [A default, B] and remembered "B" the result is 1. With remembered "X" the result
        // is 0, through A being the default.
        var selected = items.indexOfFirst { it.groupName == watchListTabViewModel.groupName }
        if (selected < 0) selected = items.indexOfFirst { it.isDefault }
        if (selected < 0) selected = 0
        // The tabs are kept when the same titles are already present in the same order. Selecting
        // a tab that is already selected fires only onTabReselected, which does nothing, so
        // selectGroup is called directly to reload the group.
        if (tabLayout.tabCount == items.size && (0 until items.size).all { tabLayout.getTabAt(it)!!.text == items[it].groupName }) {
            if (tabLayout.selectedTabPosition == selected) selectGroup(selected) else tabLayout.getTabAt(selected)!!.select()
            return
        }
        // Otherwise the tabs are rebuilt. The empty-list case above has already returned, so at
        // least one tab is added here.
        tabLayout.removeAllTabs()
        for (i in items.indices) {
            // Adding the selected tab selects it, which loads its group.
            tabLayout.addTab(tabLayout.newTab().setText(items[i].groupName), i == selected)
        }
    }

    private fun selectGroup(position: Int) {
        // Ignores positions outside the current list. Without this check, a stale tab position
        // could index past groups.
        if (position < 0 || position >= groups.size) return
        val group = groups[position]
        // Recorded on the shared presenter, so the next showGroups selects this group again, and
        // the add and edit screens act on it.
        watchListTabViewModel.groupName = group.groupName
        watchListFragment.setGroupInfo(group, true)
        // A logged-in user loads the group's scrips. A guest takes the addGuestGroupSymbol path
        // instead.
        if (watchListTabViewModel.isNotGuest()) {
            watchListTabViewModel.loadGroupScrips(group)
        } else {
            watchListTabViewModel.addGuestGroupSymbol(group)
        }
    }

    private fun openAddScrip() {
        // When no group carries the remembered name, nothing opens.
        val group = groups.firstOrNull { it.groupName == watchListTabViewModel.groupName } ?: return
        val bundle = Bundle()
        bundle.putInt("navigationScreenName", 200)
        bundle.putString("groupName", group.groupName)
        bundle.putLong("groupId", group.groupId)
        bundle.putString(AppGlobals.userIdKey, group.groupName)
        (activity as MainActivity).openScreen("unnamed.AddScriptContractFragment", bundle)
    }

    /**
     * Opens the editor of the chosen group: reorder or remove its scrips, or create a new group.
     */
    fun openEditWatchlist() {
        val bundle = Bundle()
        bundle.putString("groupName", watchListTabViewModel.groupName)
        val fragment = EditWatchlistFragment()
        fragment.arguments = bundle
        (activity as MainActivity).supportFragmentManager.beginTransaction()
            .replace(R.id.container, fragment)
            .addToBackStack(EditWatchlistFragment::class.java.name)
            .commit()
    }

    override fun onGroupLive(response: GroupLiveResponse) {
        // Live groups become entities with id 0 and the fifth flag true. The guest path builds
        // them the same way but with that flag false.
        showGroups(response.groupList.map { GroupEntity(0, it.groupName, it.isDefault, it.isEditable, true, it.isPredefinedGroup) })
    }

    override fun onItemsLoaded(items: List<GroupEntity>) {
        showGroups(items)
    }

    override fun onListRefresh(items: List<GroupEntity>) {
        showGroups(items)
    }

    /**
     * The chosen group's details are ready: the page shows them.
     */
    override fun onRefresh() {
        // The add block and the page are mutually exclusive: onRefresh shows the page, and onClear
        // shows the block.
        getBinding().blockAddMarketWatch.visibility = View.GONE
        getBinding().watchlistLayout.visibility = View.VISIBLE
        // Passes the presenter again so the page reads the details just loaded into it.
        watchListFragment.updateWatchListTabViewModel(watchListTabViewModel)
    }

    /**
     * The chosen group has no scrips (or there is no group): the "add to market watch" block shows
     * instead of the page.
     */
    override fun onClear() {
        getBinding().watchlistLayout.visibility = View.GONE
        getBinding().blockAddMarketWatch.visibility = View.VISIBLE
    }

    override fun onReset() {
        // A reset asks the presenter to load the groups again, which comes back through one of the
        // list callbacks into showGroups.
        watchListTabViewModel.loadGroups(true)
    }

    override fun onFinished() {}

    override fun onMessage(message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    override fun onStatus(status: String, message: String) {
        // The status and code are not used. Only the message is shown, as a toast.
        onMessage(message)
    }

    override fun onItemUpdated(items: List<ScripInfo>, item: GroupEntity) {}

    override fun onCode(code: Int) {}

    override fun onCodeMessage(code: Int, message: String) {
        onMessage(message)
    }

    override fun onGuestGroup(response: GuestGroupResponse) {
        showGroups(response.groupList.map { GroupEntity(0, it.groupName, it.isDefault, it.isEditable, false, it.isPredefinedGroup) })
    }

    override fun onGuestGroupSymbol(group: Group, response: GuestGroupSymbolResponse) {}

    override fun onSymbolLive(t: Group, response: SymbolLiveResponse) {}
}
