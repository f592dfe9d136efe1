package unnamed

import com.solnonex.xts.host.Phone
import com.solnonex.xts.view.main.MainActivity
import org.junit.After
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.ssbpl.xts.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TestName
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The watchlist screens on the main screen against the stub server, signed in as CLIENT1 through the login screens
 * (its group "My Watchlist" holds RELIANCE, TCS, INFY and a future), from the Market Watch tab. The server's prices
 * stay still but for the tests of the feed's ticks (the list and the overview, the quote).
 */
@RunWith(RobolectricTestRunner::class)
class WatchlistScreensTest {

    private lateinit var main: MainActivity

    @get:Rule val test = TestName()

    @Before
    fun signIn() {
        Phone.boot(stillPrices = test.methodName !in setOf("thePricesMoveWithTheFeed", "aGridCellOpensTheQuoteWithDepth"))
        main = Phone.login() as MainActivity
    }

    @After
    fun stop() = Phone.shutdown()

    private fun shows(vararg texts: String) = Phone.screen(main).let { screen -> texts.all { t -> screen.any { it.contains(t) } } }

    private fun openMarketWatch() {
        main.findViewById<TabLayout>(R.id.tab_layout_dashboard).getTabAt(1)!!.select()
        Phone.settle(20000) { shows("My Watchlist", "RELIANCE", "INFY") }
    }

    /** The app bar's watchlist settings popup, as the user opens it. */
    private fun settings(): PopupWindow {
        main.findViewById<View>(R.id.icon_watchlist_setting).performClick()
        return shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
    }

    @Test
    fun marketWatchShowsTheGroupWithPrices() {
        openMarketWatch()
        Phone.print(main)
        assertTrue(shows("My Watchlist", "RELIANCE", "TCS", "INFY"))
    }

    /**
     * With the server's ticker on, a row of the list and then the market overview's NIFTY 50 take the feed's ticks as
     * they come: each shows three prices in turn, with no reload.
     */
    @Test
    fun thePricesMoveWithTheFeed() {
        openMarketWatch()
        fun moves(price: () -> String?): Boolean {
            val seen = HashSet<String>()
            Phone.settle(20000) { price()?.takeIf { it.isNotEmpty() }?.let(seen::add); seen.size >= 3 }
            return seen.size >= 3
        }
        val list = main.findViewById<RecyclerView>(R.id.recycler_view)
        fun infy() = (0 until list.childCount).map { list.getChildAt(it) }
            .firstOrNull { it.findViewById<TextView>(R.id.symbolName)?.text?.startsWith("INFY") == true }
            ?.findViewById<TextView>(R.id.txtLTP)?.text?.toString()
        assertTrue("INFY's last price on the list", moves(::infy))
        main.findViewById<TabLayout>(R.id.tab_layout_dashboard).getTabAt(0)!!.select()
        assertTrue("NIFTY 50 on the overview", moves { main.findViewById<TextView>(R.id.valueNiftyPrice)?.text?.toString() })
    }

    @Test
    fun manageWatchlistsListsTheUsersGroups() {
        openMarketWatch()
        settings().contentView.findViewById<View>(R.id.manageLayout).performClick()
        Phone.settle(20000) { main.supportFragmentManager.findFragmentById(R.id.container) is ManageWatchlistFragment && shows("My Watchlist") }
        Phone.print(main)
        val list = main.findViewById<RecyclerView>(R.id.manageRecyclerView)
        assertEquals(1, list.adapter!!.itemCount)
        assertTrue(shows("My Watchlist"))
    }

    @Test
    fun aGridCellOpensTheQuoteWithDepth() {
        openMarketWatch()
        settings().contentView.findViewById<View>(R.id.gridLayout).performClick()
        Phone.settle(20000) { main.findViewById<RecyclerView>(R.id.recyclerGridView)?.findViewHolderForAdapterPosition(0) != null }
        val grid = main.findViewById<RecyclerView>(R.id.recyclerGridView)
        grid.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.itemContainer).performClick()
        Phone.settle(20000) { main.supportFragmentManager.findFragmentById(R.id.container) is WatchListDetailsFragment && shows("Market depth") }
        Phone.print(main)
        val quote = main.supportFragmentManager.findFragmentById(R.id.container) as WatchListDetailsFragment
        Phone.settle(20000) { quote.getBinding().txtOpenAmount.text.isNotEmpty() }
        assertNotEquals("", quote.getBinding().txtOpenAmount.text.toString())
        assertNotEquals("", main.findViewById<TextView>(R.id.toolbar_LTP).text.toString())
        // Five levels a side from the feed: bids fall and asks rise away from the spread.
        val b = quote.getBinding()
        fun levels(vararg v: TextView) = v.map { it.text.toString().replace(",", "").toDouble() }
        // The depth's rows show "-" until the depth reaches the screen.
        Phone.settle(20000) { runCatching { levels(b.lblBidMarketDepthValue4, b.lblOfferMarketDepthValue4) }.isSuccess }
        val bids = levels(b.lblBidMarketDepthValue, b.lblBidMarketDepthValue1, b.lblBidMarketDepthValue2, b.lblBidMarketDepthValue3, b.lblBidMarketDepthValue4)
        val asks = levels(b.lblOfferMarketDepthValue, b.lblOfferMarketDepthValue1, b.lblOfferMarketDepthValue2, b.lblOfferMarketDepthValue3, b.lblOfferMarketDepthValue4)
        assertTrue(bids.zipWithNext().all { (x, y) -> x > y } && asks.zipWithNext().all { (x, y) -> x < y } && bids[0] < asks[0])
        // The scrip is on the watchlist too: its last price, last trade's time and the depth's totals follow the feed.
        for (shown in listOf<TextView>(main.findViewById(R.id.toolbar_LTP), b.lblLastTradeTimeValue, b.totalBuyQty)) assertTrue(Phone.moves { shown.text.toString() })
    }

    /**
     * The sort sheet's "last price, highest first" orders the list (which starts by name), then the heat map starts
     * ordered by change %, lowest first. The stub's still prices (last / previous close): NIFTY FUT 22336.65 / 22050
     * (+1.30 %), TCS 3879.8 / 3800 (+2.10 %), RELIANCE 2413.25 / 2450 (-1.50 %), INFY 1495.5 / 1500 (-0.30 %).
     */
    @Test
    fun theSortSheetOrdersTheListAndTheHeatMapByChange() {
        openMarketWatch()
        fun names(id: Int) = main.findViewById<RecyclerView>(id).let { list ->
            (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)?.itemView?.findViewById<TextView>(R.id.symbolName)?.text.toString() }
        }
        settings().contentView.findViewById<View>(R.id.sortingLayout).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.icon_decrease_by_ltp).performClick()
        Phone.settle(20000) { names(R.id.recycler_view).firstOrNull()?.startsWith("NIFTY") == true }
        assertEquals(listOf("NIFTY 27MAR2025 FUT", "TCS EQ", "RELIANCE EQ", "INFY EQ"), names(R.id.recycler_view))
        settings().contentView.findViewById<View>(R.id.heatMapLayout).performClick()
        Phone.settle(20000) { names(R.id.recyclerHeatMapView).firstOrNull()?.startsWith("RELIANCE") == true }
        assertEquals(listOf("RELIANCE EQ", "INFY EQ", "NIFTY 27MAR2025 FUT", "TCS EQ"), names(R.id.recyclerHeatMapView))
    }

    /**
     * A cell's menu Sell opens the order form with that scrip's holding quantities (authorized, used), or none (-1)
     * for a scrip not held. CLIENT1 holds RELIANCE and INFY, nothing authorized: the heat map binds them before TCS.
     * Then TCS on the grid, after RELIANCE's menu was opened and closed on the heat map.
     */
    @Test
    fun aCellsSellTakesItsOwnHoldingQuantities() {
        openMarketWatch()
        fun cell(id: Int, name: String) = main.findViewById<RecyclerView>(id).let { cells ->
            (0 until cells.childCount).map { cells.getChildAt(it) }.firstOrNull { it.findViewById<TextView>(R.id.symbolName)?.text?.startsWith(name) == true }
        }
        fun menu(id: Int, name: String): PopupWindow {
            cell(id, name)!!.findViewById<View>(R.id.iconSetting).performClick()
            return shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        }
        fun held() = Phone.settle(20000) { listOf("RELIANCE", "INFY").all { cell(R.id.recyclerHeatMapView, it)?.findViewById<View>(R.id.txtHolding)?.visibility == View.VISIBLE } }
        fun sell(id: Int, name: String): String {
            menu(id, name).contentView.findViewById<View>(R.id.sellLayout).performClick()
            Phone.settle(20000) { main.supportFragmentManager.findFragmentById(R.id.container) is PlaceOrderFragment }
            val order = (main.supportFragmentManager.findFragmentById(R.id.container) as PlaceOrderFragment).requireArguments()
            main.onBackPressedDispatcher.onBackPressed()
            Phone.settle(20000) { cell(id, "TCS") != null }
            return "${order.getString("OrderType")} ${order.getInt("Auth_Qty")} ${order.getInt("usedQuantity")}"
        }
        settings().contentView.findViewById<View>(R.id.heatMapLayout).performClick()
        held()
        assertEquals("SELL 0 0", sell(R.id.recyclerHeatMapView, "RELIANCE"))
        held()
        assertEquals("SELL -1 -1", sell(R.id.recyclerHeatMapView, "TCS"))
        held()
        menu(R.id.recyclerHeatMapView, "RELIANCE").dismiss()
        settings().contentView.findViewById<View>(R.id.gridLayout).performClick()
        Phone.settle(20000) { cell(R.id.recyclerGridView, "TCS") != null }
        assertEquals("SELL -1 -1", sell(R.id.recyclerGridView, "TCS"))
    }
}
