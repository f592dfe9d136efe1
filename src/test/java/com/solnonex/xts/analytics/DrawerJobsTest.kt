package com.solnonex.xts.analytics

import android.app.DatePickerDialog
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.ExpandableListView
import androidx.recyclerview.widget.RecyclerView
import com.solnonex.xts.host.Phone
import com.solnonex.xts.view.main.MainActivity
import com.ssbpl.xts.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TestName
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import unnamed.FoMarginCalculatorFragment
import unnamed.FutureCalculatorFragment
import unnamed.IpoFragment
import unnamed.PostedWebView
import unnamed.ScannerListFragment
import unnamed.SessionConfig

/**
 * The analytics jobs a client reaches from the drawer: Scanners (Market > Scanners: the category tiles the session's
 * scanner types allow, then Top Gainers/Losers with the stocks the server ranks), IPO (the broker's sign-on page), and the
 * future and span calculators (Market menu).
 */
@RunWith(RobolectricTestRunner::class)
class DrawerJobsTest {

    @get:Rule val test = TestName()

    /** The server's prices stay still but for the test that follows the feed's ticks on the scanner's rows. */
    @Before
    fun boot() {
        Phone.boot(stillPrices = test.methodName != "aScannersRowsFollowTheFeed")
    }

    @After
    fun stop() = Phone.shutdown()

    /** The main screen CLIENT1 reaches from the app's start through the login screens, once the drawer has the server's menus. */
    private fun mainScreen(): MainActivity {
        val main = Phone.login() as MainActivity
        Phone.settle(20000) { (main.findViewById<ExpandableListView>(R.id.ev_menu).expandableListAdapter?.groupCount ?: 0) > 0 }
        return main
    }

    @Test
    fun ipoOpensTheBrokersSignOnPageTheEnumsLink() {
        val main = mainScreen()
        main.selectParentMenu(7) // "IPO", a group of common/menus with no children
        var page: Intent? = null
        Phone.settle(20000) {
            page = generateSequence { shadowOf(main).nextStartedActivity }.firstOrNull { it.action == Intent.ACTION_VIEW }
            page != null
        }
        assertEquals(Phone.server.baseUrl() + "sso/ipo", page!!.dataString)
    }

    @Test
    @Config(shadows = [PostedWebView::class])
    fun withoutASignOnLinkIpoPostsTheClientToTheBrokersIpoPage() {
        val main = mainScreen()
        SessionConfig.getSingleSignOnList().removeAll { it.label == "IPO" } // a broker whose enums give no IPO link
        main.selectParentMenu(7) // "IPO"
        Phone.settle(20000) { main.supportFragmentManager.findFragmentById(R.id.container) is IpoFragment }
        val page = Shadow.extract<PostedWebView>(main.findViewById(R.id.ipoWebView))
        assertEquals(Phone.server.baseUrl().trimEnd('/') + "/ipo", page.postedUrl)
        assertTrue(page.postedForm, page.postedForm!!.startsWith("userId=CLIENT1&token=") && page.postedForm!!.contains("&boid=1200000000000001&"))
    }

    /** The IPO page carries the client's session token: a release build keeps it closed to an attached debugger. */
    @Test
    @Config(shadows = [PostedWebView::class])
    fun theIpoPageIsNotOpenToADebugger() {
        val main = mainScreen()
        PostedWebView.debugging = null
        SessionConfig.getSingleSignOnList().removeAll { it.label == "IPO" }
        main.selectParentMenu(7) // "IPO"
        Phone.settle(20000) { main.supportFragmentManager.findFragmentById(R.id.container) is IpoFragment }
        assertEquals(0, main.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE)
        assertEquals(false, PostedWebView.debugging)
    }

    @Test
    fun theCalculatorsOpenFromTheMarketMenu() {
        val main = mainScreen()
        main.selectMenuItem(0, 6) // Market > Future Calculator
        Phone.settle(20000) { main.supportFragmentManager.findFragmentById(R.id.container) is FutureCalculatorFragment }
        assertTrue(main.findViewById<View>(R.id.txtSearch).isShown)
        // Its search: picking the future returns to the calculator, which shows the future and its last price (the
        // interest rate typed first).
        main.findViewById<EditText>(R.id.interestRatePerValue).setText("7")
        fun pick(text: String) {
            main.findViewById<View>(R.id.txtSearch).performClick()
            Phone.settle(20000) { main.findViewById<View>(R.id.autoCompleteSearchInstrument) != null }
            main.findViewById<EditText>(R.id.autoCompleteSearchInstrument).apply { Phone.focus(main, this); setText(text) }
            fun future() = main.findViewById<RecyclerView>(R.id.recycler_view)?.let { r -> (0 until r.childCount).map { r.getChildAt(it) } }
                ?.firstOrNull { it.findViewById<TextView>(R.id.lbl_symbol_name)?.text?.contains("27MAR2025 FUT") == true }
            Phone.settle(20000) { future() != null }
            future()!!.findViewById<View>(R.id.iconAddScrip).performClick()
        }
        fun shown(id: Int) = main.findViewById<TextView>(id)?.takeIf { it.isShown }?.text?.toString()
        // A first pick (the USDINR future) closed, then the NIFTY future: the price is the second pick's.
        pick("US")
        Phone.settle(20000) { shown(R.id.txtSymbolName) != null && shown(R.id.underlyingPriceValueNoScrip)?.isNotEmpty() == true }
        main.findViewById<View>(R.id.futureCalculatorClose).performClick()
        pick("NI")
        Phone.settle(20000) { shown(R.id.txtSymbolName) != null && shown(R.id.underlyingPriceValueNoScrip)?.isNotEmpty() == true }
        assertEquals("NIFTY 27MAR2025 FUT", shown(R.id.txtSymbolName))
        assertEquals("22336.65", shown(R.id.underlyingPriceValueNoScrip))
        main.selectMenuItem(0, 7) // Market > Span Calculator: the broker's margin calculator page
        Phone.settle(20000) { main.supportFragmentManager.findFragmentById(R.id.container) is FoMarginCalculatorFragment }
        Phone.settle(20000) { shadowOf(main.findViewById<android.webkit.WebView>(R.id.spanCalWebView)).lastLoadedUrl != null }
        val page = shadowOf(main.findViewById<android.webkit.WebView>(R.id.spanCalWebView)).lastLoadedUrl
        assertTrue(page, page.startsWith(Phone.server.baseUrl().trimEnd('/')) && page.contains("/calculator?theme="))
    }

    /** A dividend ticked comes off the fair future price; unticked again, it no longer does. */
    @Test
    fun anUntickedDividendIsLeftOutOfTheFuturePrice() {
        val main = mainScreen()
        main.selectMenuItem(0, 6) // Market > Future Calculator
        Phone.settle(20000) { main.supportFragmentManager.findFragmentById(R.id.container) is FutureCalculatorFragment }
        fun futurePrice(): String {
            main.findViewById<View>(R.id.futurePrice).performClick() // Future Price, then Cost of Carry: the price again
            main.findViewById<View>(R.id.rbCarryofCost).performClick()
            return main.findViewById<EditText>(R.id.futurePriceValueNoScrip).text.toString()
        }
        main.findViewById<EditText>(R.id.underlyingPriceValueNoScrip).setText("1000")
        main.findViewById<View>(R.id.chkDivident).performClick()
        main.findViewById<EditText>(R.id.dividentInRsValue).setText("100")
        assertEquals("900.00", futurePrice())
        main.findViewById<View>(R.id.chkDivident).performClick()
        assertEquals("1000.00", futurePrice())
    }

    /** The future calculator with the NIFTY future picked from its search (the interest rate typed first if [rate]). */
    private fun futureCalculatorWithNifty(rate: String?): MainActivity {
        val main = mainScreen()
        main.selectMenuItem(0, 6) // Market > Future Calculator
        Phone.settle(20000) { main.supportFragmentManager.findFragmentById(R.id.container) is FutureCalculatorFragment }
        rate?.let { main.findViewById<EditText>(R.id.interestRatePerValue).setText(it) }
        main.findViewById<View>(R.id.txtSearch).performClick()
        Phone.settle(20000) { main.findViewById<View>(R.id.autoCompleteSearchInstrument) != null }
        main.findViewById<EditText>(R.id.autoCompleteSearchInstrument).apply { Phone.focus(main, this); setText("NI") }
        fun future() = main.findViewById<RecyclerView>(R.id.recycler_view)?.let { r -> (0 until r.childCount).map { r.getChildAt(it) } }
            ?.firstOrNull { it.findViewById<TextView>(R.id.lbl_symbol_name)?.text?.contains("27MAR2025 FUT") == true }
        Phone.settle(20000) { future() != null }
        future()!!.findViewById<View>(R.id.iconAddScrip).performClick()
        Phone.settle(20000) { main.findViewById<TextView>(R.id.txtSymbolName)?.isShown == true && main.findViewById<EditText>(R.id.underlyingPriceValueNoScrip)?.text?.isNotEmpty() == true }
        return main
    }

    /** Picked with the interest rate left blank, the future is shown all the same. */
    @Test
    fun aFuturePickedBeforeTheInterestRateIsShown() {
        val main = futureCalculatorWithNifty(null)
        assertEquals("NIFTY 27MAR2025 FUT", main.findViewById<TextView>(R.id.txtSymbolName).takeIf { it.isShown }?.text?.toString())
    }

    /** The ex-dividend date can be one still to come before the contract's expiry. */
    @Test
    fun anUpcomingExDividendDateCanBePicked() {
        val main = futureCalculatorWithNifty("7")
        main.findViewById<View>(R.id.exdividentInRsValue).performClick()
        val picker = (ShadowDialog.getLatestDialog() as DatePickerDialog).datePicker
        val tomorrow = System.currentTimeMillis() + 24 * 60 * 60 * 1000L
        assertTrue("the picker stops at " + java.util.Date(picker.maxDate), picker.maxDate >= tomorrow)
    }

    /** An interest rate changed after the future is shown is the one its fair price is worked out with. */
    @Test
    fun anInterestRateChangedAfterThePickIsUsed() {
        val main = futureCalculatorWithNifty("7")
        main.findViewById<EditText>(R.id.underlyingPriceValueNoScrip).setText("1000")
        main.findViewById<EditText>(R.id.interestRatePerValue).setText("10")
        main.findViewById<View>(R.id.futurePrice).performClick() // Future Price, then Cost of Carry: the price again
        main.findViewById<View>(R.id.rbCarryofCost).performClick()
        val days = main.findViewById<EditText>(R.id.daysToExpiryValueNoScrip).text.toString().toInt()
        assertEquals(String.format(java.util.Locale.US, "%.2f", 1000 * (1 + days / 365.0 * 0.10)), main.findViewById<EditText>(R.id.futurePriceValueNoScrip).text.toString())
    }

    /** With no future picked, the days to expiry and the dividend days typed are the ones the fair price is worked out with. */
    @Test
    fun theDaysTypedAreUsedInTheFuturePrice() {
        val main = mainScreen()
        main.selectMenuItem(0, 6) // Market > Future Calculator
        Phone.settle(20000) { main.supportFragmentManager.findFragmentById(R.id.container) is FutureCalculatorFragment }
        main.findViewById<EditText>(R.id.underlyingPriceValueNoScrip).setText("1000")
        main.findViewById<EditText>(R.id.interestRatePerValue).setText("10")
        main.findViewById<EditText>(R.id.daysToExpiryValueNoScrip).setText("365")
        main.findViewById<View>(R.id.chkDivident).performClick()
        main.findViewById<EditText>(R.id.dividentInRsValue).setText("100")
        main.findViewById<EditText>(R.id.DivDaysValue).setText("365")
        main.findViewById<View>(R.id.futurePrice).performClick() // Future Price, then Cost of Carry: the price again
        main.findViewById<View>(R.id.rbCarryofCost).performClick()
        assertEquals("989.48", main.findViewById<EditText>(R.id.futurePriceValueNoScrip).text.toString()) // 1000 * 1.1 - 100 * e^0.1
    }

    /** The span calculator's page carries the session's cookies: a release build keeps it closed to an attached debugger. */
    @Test
    @Config(shadows = [PostedWebView::class])
    fun theSpanCalculatorIsNotOpenToADebugger() {
        val main = mainScreen()
        PostedWebView.debugging = null
        main.selectMenuItem(0, 7) // Market > Span Calculator
        Phone.settle(20000) { main.supportFragmentManager.findFragmentById(R.id.container) is FoMarginCalculatorFragment }
        assertEquals(0, main.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE)
        assertEquals(false, PostedWebView.debugging)
    }

    @Test
    fun aClientOpensTopGainersFromTheDrawer() {
        val main = mainScreen()
        main.selectMenuItem(0, 2) // Market > Scanners
        Phone.settle(20000) { Phone.screen(main).contains("Top Gainers/Losers") }
        // The stub's scanner types and segments (NSECM, NSEFO, BSECM, ...) allow these categories, in the screen's order.
        assertEquals(listOf("Top Gainers/Losers", "Circuit Breaker", "Open = High/Low", "Near Circuit Breaker"),
            Phone.screen(main).filter { it.contains("/") || it.contains("Circuit") || it.contains("=") }.take(4))
        openTopGainers(main)
        // The Gainers page by percentage change (TCS +2.10 %, ITC +1.70 %), then the Losers page (RELIANCE, ICICIBANK);
        // the Gainers page loads again as the screen applies its exchange group, its list shown anew.
        fun names() = Phone.screen(main).filter { it.endsWith(" EQ") }
        Phone.settle(20000) { names().size == 4 }
        assertEquals(listOf("TCS EQ", "ITC EQ", "RELIANCE EQ", "ICICIBANK EQ"), names())
        assertTrue(Phone.screen(main).containsAll(listOf("Gainers", "Losers", "2.10", "-1.50")))
    }

    /** With the server's ticker on, the scanned stocks' last prices follow the feed's ticks. */
    @Test
    fun aScannersRowsFollowTheFeed() {
        val main = mainScreen()
        main.selectMenuItem(0, 2) // Market > Scanners
        Phone.settle(20000) { Phone.screen(main).contains("Top Gainers/Losers") }
        val list = openTopGainers(main).requireView().findViewById<RecyclerView>(R.id.recyclerViewScanner)
        assertTrue(Phone.moves { list.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<TextView>(R.id.txtLTP)?.text?.toString() })
    }

    /** A row bound before its stock's quote has come shows none of the figures its recycled view last showed (TCS's). */
    @Test
    fun aRowWithoutItsQuoteKeepsNoOtherStocksFigures() {
        val main = mainScreen()
        main.selectMenuItem(0, 2) // Market > Scanners
        Phone.settle(20000) { Phone.screen(main).contains("Top Gainers/Losers") }
        val page = openTopGainers(main)
        val list = page.requireView().findViewById<RecyclerView>(R.id.recyclerViewScanner)
        fun percent() = list.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<TextView>(R.id.txtPricePercent)?.text?.toString()
        Phone.settle(20000) { percent() == "2.10" }
        // TCS's view takes ITC's row, whose quote has not come yet.
        page.scannerListViewModel.dataProvider!!.getGroupItem(1).marketData = null
        val row = list.findViewHolderForAdapterPosition(0)!!
        list.adapter!!.bindViewHolder(row, 1)
        assertEquals(listOf("0.00", "0.00"), listOf(R.id.txtPrice, R.id.txtPricePercent).map { row.itemView.findViewById<TextView>(it).text.toString() })
    }

    /** The Top Gainers/Losers tile (the first) of Market > Scanners; its Gainers page once shown. */
    private fun openTopGainers(main: MainActivity): ScannerListFragment {
        val tiles = main.findViewById<RecyclerView>(R.id.recyclerViewList)
        tiles.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.itemLayout).performClick()
        fun page() = main.supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }
            .filterIsInstance<ScannerListFragment>().firstOrNull()
        Phone.settle(20000) { page()?.view?.findViewById<RecyclerView>(R.id.recyclerViewScanner)?.isShown == true }
        return page()!!
    }

    @Test
    fun aScannedStockIsAddedToAWatchlist() {
        val main = mainScreen()
        main.selectMenuItem(0, 2) // Market > Scanners
        Phone.settle(20000) { Phone.screen(main).contains("Top Gainers/Losers") }
        val list = openTopGainers(main).requireView().findViewById<RecyclerView>(R.id.recyclerViewScanner)
        // A tap on ITC's row (the second gainer) opens its actions underneath, as the expandable list's touch handler does.
        // The page loads again as the screen applies its exchange group (a new list each time): a list shown anew since the
        // tap is tapped again, as the user would, until ITC's actions are there.
        var tapped: Any? = null
        fun add() = list.findViewHolderForAdapterPosition(2)?.itemView?.findViewById<View>(R.id.ic_add)
        Phone.settle(20000) {
            val row = list.findViewHolderForAdapterPosition(1)?.itemView
            if (row != null && list.adapter !== tapped) {
                tapped = list.adapter
                for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
                    list.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, row.width / 2f, row.top + 10f, 0))
                list.scrollToPosition(2)
            }
            add() != null
        }
        add()!!.performClick()
        // The client's watchlists from group/groupslive; the pick adds ITC to "My Watchlist".
        Phone.settle(20000) { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0)
        Phone.settle(20000) { Phone.screen(main).contains("Added to My Watchlist") }
        assertTrue(Phone.screen(main).contains("Added to My Watchlist"))
    }
}
