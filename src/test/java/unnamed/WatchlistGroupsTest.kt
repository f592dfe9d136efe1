/*
 * Exercises the watchlist group screens reached from the app bar's settings popup: creating,
 * defaulting and deleting groups, adding and removing scrips, and reordering a group. signIn boots
 * the app, logs in and opens the Market Watch tab. The helpers then drive the popup, the edit and
 * manage screens and the grid, while stored() reads the device's copy of a group through the data
 * manager. Since the edit screen reads groups from the device, tests visit Manage watchlists first
 * through manage() or editScreen(). Waits check both the screen and the stored data where the two
 * can differ.
 */
package unnamed

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils
import com.solnonex.xts.host.Phone
import com.solnonex.xts.view.main.MainActivity
import com.ssbpl.xts.R
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * Managing CLIENT1's watchlist groups ("My Watchlist": RELIANCE, TCS, INFY and the NIFTY future) from the Market
 * Watch tab's settings popup, against the stub server.
 */
@RunWith(RobolectricTestRunner::class)
class WatchlistGroupsTest {

    private lateinit var main: MainActivity

    @Before
    fun signIn() {
        // The property is set before boot and cleared in stop, so it does not reach other test
        // classes.
        System.setProperty("robolectric.useRealSpinnerSelection", "true")
        Phone.boot()
        main = Phone.login() as MainActivity
        main.findViewById<TabLayout>(R.id.tab_layout_dashboard).getTabAt(1)!!.select()
        // RELIANCE showing means the default group has loaded, which every test starts from.
        Phone.settle(20000) { shows("RELIANCE") }
    }

    @After
    fun stop() {
        Phone.shutdown()
        System.clearProperty("robolectric.useRealSpinnerSelection")
    }

    private fun shows(text: String) = Phone.screen(main).any { it.contains(text) }

    /**
     * The fragment now in the main container; back() and add() wait on its type.
     */
    private fun screen() = main.supportFragmentManager.findFragmentById(R.id.container)

    /**
     * Compares the latest toast's text exactly, not as a substring.
     */
    private fun toast(text: String) = ShadowToast.getTextOfLatestToast() == text

    /** An entry of the app bar's watchlist settings popup. */
    private fun settings(entry: Int) {
        main.findViewById<View>(R.id.icon_watchlist_setting).performClick()
        // The popup is read as the application's latest PopupWindow, so the icon click must come
        // first. entry is the id of a view in its content.
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<View>(entry).performClick()
    }

    private fun back() {
        main.onBackPressedDispatcher.onBackPressed()
        // The wait ends only back on WatchListTabFragment, so callers can open the popup again
        // right after.
        Phone.settle(20000) { screen() is WatchListTabFragment }
    }

    /** Manage watchlists opened once (the groups stored on the device), back, then the settings popup's Edit. */
    private fun editScreen() {
        manage()
        back()
        settings(R.id.editLayout)
    }

    private fun groups(): List<String> {
        val list = main.findViewById<RecyclerView>(R.id.manageRecyclerView)
        // Only bound rows are read, and rows without a name view are dropped, so the list holds
        // the visible group names in row order.
        return (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.txtGroupName)?.text?.toString() }
    }

    /**
     * Manage watchlists: its visit keeps the groups and their scrips on the device, where the edit screen reads them
     * (the user stays until they are stored; leaving the screen drops the work in flight).
     */
    private fun manage() {
        settings(R.id.manageLayout)
        val data = main.viewModel.dataManager
        Phone.settle(20000) {
            // The wait needs a shown group and, on the device, some active group with at least one
            // scrip. subscribeOn(Schedulers.io()) runs each read on the io pool while blockingGet
            // and blockingFirst wait for it.
            groups().isNotEmpty() && data.getGroupsByStatus(true).subscribeOn(Schedulers.io()).blockingGet()
                .any { data.getScripsByGroupId(it.groupId).subscribeOn(Schedulers.io()).blockingFirst().isNotEmpty() }
        }
    }

    /**
     * Assumes the position is bound; the !! throws if it is not.
     */
    private fun row(list: Int, i: Int): View = main.findViewById<RecyclerView>(list).findViewHolderForAdapterPosition(i)!!.itemView

    /** The edit screen's button (its label once the group's scrips show) opens the new-group sheet. */
    private fun create(name: String) {
        Phone.settle(20000) { shows("Create new watchlist") }
        main.findViewById<View>(R.id.btn_add_group).performClick()
        // The sheet is the latest dialog after the button click, and the name is set before create
        // is tapped.
        val sheet = ShadowDialog.getLatestDialog()
        sheet.findViewById<EditText>(R.id.edit_watchlist_name).setText(name)
        sheet.findViewById<View>(R.id.btnCreateWL).performClick()
        Phone.settle(20000) { toast("Group created") }
    }

    /** The shown group's add button: the search typed as the user types, then the add icon of the scrip [name]. */
    private fun add(text: String, name: String) {
        main.findViewById<View>(R.id.icAddMarketWatch).performClick()
        Phone.settle(20000) { screen() is AddScriptContractFragment }
        main.findViewById<EditText>(R.id.autoCompleteSearchInstrument).apply { Phone.focus(main, this); setText(text) }
        val list = main.findViewById<RecyclerView>(R.id.recycler_view)
        // found() matches the start of the symbol label, because labels carry a suffix after the
        // symbol, as in SBIN EQ.
        fun found() = (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { it.findViewById<TextView>(R.id.lbl_symbol_name).text.startsWith(name) }
        Phone.settle(20000) { found() != null }
        found()!!.findViewById<View>(R.id.iconAddScrip).performClick()
        Phone.settle(20000) { shows("Symbol added successfully") }
        // back() returns to the group's tab, so the next add starts from its add button.
        back()
    }

    /**
     * Symbol names of the bound grid cells, null where a cell has no name view. removeInGrid and
     * the tests compare this list to counts and names.
     */
    private fun gridNames(): List<String?> = main.findViewById<RecyclerView>(R.id.recyclerGridView).let { grid ->
        (0 until grid.childCount).map { grid.getChildAt(it).findViewById<TextView>(R.id.symbolName)?.text?.toString() }
    }

    /** The grid of the shown group once loaded, then the menu of its scrip [name] and the menu's delete. */
    private fun removeInGrid(count: Int, name: String) {
        settings(R.id.gridLayout)
        fun page() = find(main.supportFragmentManager, WatchListFragment::class.java)!!
        // The grid must show the expected count and both view models must be done loading, so the
        // index read next points at a settled cell.
        Phone.settle(20000) { gridNames().size == count && !page().watchListTabViewModel.loading.get() && !page().watchListViewModel.loading.get() }
        // indexOfFirst gives the position of the first cell starting with name. A -1 there would
        // make row() throw.
        row(R.id.recyclerGridView, gridNames().indexOfFirst { it!!.startsWith(name) }).findViewById<View>(R.id.iconSetting).performClick()
        // deleteLayout belongs to the scrip's menu, which is now the latest PopupWindow after the
        // iconSetting click.
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<View>(R.id.deleteLayout).performClick()
    }

    /** The scrips the device keeps for [group]. */
    private fun stored(group: String) = main.viewModel.dataManager.let { data ->
        data.getGroupsByStatus(true).subscribeOn(Schedulers.io()).blockingGet().first { it.groupName == group }
            .let { data.getScripsByGroupId(it.groupId).subscribeOn(Schedulers.io()).blockingFirst().size }
    }

    @Test
    fun aGroupIsCreatedMadeDefaultAndDeleted() {
        // Two groups made on the edit screen (the names are upper-cased as they are typed).
        editScreen()
        Phone.settle(20000) { shows("RELIANCE") }
        // The names are typed in lower case, and the wait below looks for SWING and VALUE.
        create("swing")
        create("value")
        back()
        Phone.settle(20000) { shows("SWING") && shows("VALUE") }
        // Scrips added to a made group on its tab, then one removed with the grid's menu: the grid and the device's
        // copy keep the other.
        main.findViewById<TabLayout>(R.id.tabLayoutWatchlist).let { tabs -> (0 until tabs.tabCount).map { tabs.getTabAt(it)!! } }.first { it.text == "SWING" }.select()
        add("IC", "ICICIBANK")
        add("SB", "SBIN")
        // SWING holds exactly the two scrips just added, so the grid must show 2 before ICICIBANK
        // is removed.
        removeInGrid(2, "ICICIBANK")
        // The wait needs the toast, the device's count and the grid's cells to agree before
        // asserting.
        Phone.settle(20000) { shows("Scrip removed") && stored("SWING") == 1 && gridNames().size == 1 }
        Phone.print(main)
        assertEquals(listOf("SBIN EQ"), gridNames())
        assertEquals(1, stored("SWING"))

        manage()
        // Three groups: My Watchlist plus SWING and VALUE.
        Phone.settle(20000) { groups().size == 3 }
        Phone.print(main)
        assertEquals("My Watchlist", groups()[0])
        // The label of a group makes it the default, which the list (loaded again) shows first.
        row(R.id.manageRecyclerView, groups().indexOf("SWING")).findViewById<View>(R.id.defaultGroup).performClick()
        Phone.settle(20000) { groups().size == 3 && groups()[0] == "SWING" }
        // The default group has no delete icon; the next one is deleted on the server, and the last takes its row.
        assertEquals(View.GONE, row(R.id.manageRecyclerView, 0).findViewById<View>(R.id.icon_delete_manage_wl).visibility)
        // Once SWING is first, rows 1 and 2 hold the other two groups. The last one is saved, so
        // the check after the delete does not depend on their order.
        val kept = groups()[2]
        row(R.id.manageRecyclerView, 1).findViewById<View>(R.id.icon_delete_manage_wl).performClick()
        Phone.settle(20000) { groups().size == 2 }
        Phone.print(main)
        assertEquals(listOf("SWING", kept), groups())
        assertEquals("Group deleted", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aContractIsRemovedFromTheGroup() {
        // The future: removing a scrip reads its contract expiry.
        editScreen()
        val list = R.id.recycler_view
        Phone.settle(20000) { shows("RELIANCE") && main.findViewById<RecyclerView>(list).childCount > 0 }
        Phone.print(main)
        // The future's row is found by its symbol text among the bound rows; first throws if it is
        // not shown.
        val future = (0 until main.findViewById<RecyclerView>(list).childCount).map { row(list, it) }
            .first { it.findViewById<TextView>(R.id.symbolName).text.contains("NIFTY 27MAR2025 FUT") }
        future.findViewById<View>(R.id.icon_delete).performClick()
        // buttonOK is in the confirmation dialog that the delete icon opens.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.buttonOK).performClick()
        Phone.settle(20000) { toast("Changes saved successfully") }
        Phone.print(main)
        assertFalse(shows("NIFTY 27MAR2025 FUT"))
        back()
        // INFY showing after back means the watch list has reloaded, so the second check reads the
        // group as the tab shows it.
        Phone.settle(20000) { shows("INFY") }
        assertFalse(shows("NIFTY 27MAR2025 FUT"))
    }

    @Test
    fun aScripIsDeletedFromTheGridsMenu() {
        // The group as Manage watchlists keeps it on the device; the grid's menu deletes RELIANCE there and on the server.
        manage()
        // removeInGrid expects the group's four scrips before RELIANCE is deleted.
        back()
        removeInGrid(4, "RELIANCE")
        Phone.settle(20000) { shows("Scrip removed") && stored("My Watchlist") == 3 && gridNames().size == 3 }
        Phone.print(main)
        assertEquals(3, stored("My Watchlist"))
        // The remaining three come in name order: INFY, the NIFTY future, TCS.
        assertEquals(listOf("INFY EQ", "NIFTY 27MAR2025 FUT", "TCS EQ"), gridNames())
    }

    @Test
    fun aScripIsMovedInTheGroup() {
        editScreen()
        val list = R.id.recycler_view
        fun names() = main.findViewById<RecyclerView>(list).let { l -> (0 until l.childCount).map { row(list, it).findViewById<TextView>(R.id.symbolName).text.toString() } }
        Phone.settle(20000) { names().size == 4 }
        val before = names()
        // The drop as the drag-drop manager plays it at the drag's end: the first scrip goes third. The edit screen
        // keeps the new order on the device at once.
        val adapter = WrapperAdapterUtils.findWrappedAdapter(main.findViewById<RecyclerView>(list).adapter, EditWatchListExpandableAdapter::class.java)
        // Calling onMoveGroupItem and then onGroupDragFinished with the same positions plays a
        // drop without any touch drag.
        adapter.onMoveGroupItem(0, 2)
        adapter.onGroupDragFinished(0, 2, true)
        // Moving position 0 to 2 turns [A, B, C, D] into [B, C, A, D].
        val moved = listOf(before[1], before[2], before[0], before[3])
        Phone.settle(20000) { names() == moved }
        assertEquals(moved, names())
        // The watchlist shows the group in that order.
        back()
        // Keeps only the screen texts that equal one of the old names, in screen order, so other
        // texts do not affect the comparison.
        fun shown() = Phone.screen(main).filter { it in before }
        Phone.settle(20000) { shown() == moved }
        Phone.print(main)
        assertEquals(moved, shown())
    }
}
