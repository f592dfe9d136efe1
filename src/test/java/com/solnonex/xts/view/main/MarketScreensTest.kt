/*
 * Checks the market screens for PINUSER, logged in through the app's PIN login presenter, with
 * Robolectric's real spinner selection turned on. loggedIn opens a main screen only to reach its
 * presenter, logs in, then opens a fresh one. The local settle advances the main looper by 100 ms
 * on each poll, so the screens' delayed posts run while it waits. Two shows overloads serve
 * different checks: one matches every text against the screen's strings as substrings, the other
 * searches a view tree. row finds an index list's row by the text it shows.
 */
package com.solnonex.xts.view.main

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ExpandableListView
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.solnonex.xts.alerts.row
import com.solnonex.xts.data.models.auth.DeviceInfo
import com.solnonex.xts.data.models.auth.LoginWithPin
import com.solnonex.xts.data.models.marketData.MarketData
import com.solnonex.xts.host.Phone
import com.solnonex.xts.view.news.NewsFragment
import com.ssbpl.xts.R
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import unnamed.IndicesManageFragment
import unnamed.LoginViewModel
import unnamed.MainTabFragment
import unnamed.MarketIndicesFragment
import unnamed.MarketTabFragment

/**
 * The market screens as the main screen opens them, for PINUSER logged in through the app's PIN login presenter:
 * the Market tab's overview (NIFTY/SENSEX cards, indices strip, sector performance, RSS news), its Manage list and an
 * index's detail; the drawer's Indices (the markets screen, MarketTabFragment, on its Indices tab) and News.
 */
@RunWith(RobolectricTestRunner::class)
class MarketScreensTest {

    /** A phone's spinner reports a selection once, not again when code sets the same one (Robolectric's default does). */
    @Before fun boot() { System.setProperty("robolectric.useRealSpinnerSelection", "true"); Phone.boot() }
    @After fun shutdown() { Phone.shutdown() }

    /**
     * Waits until the drawer has groups, so openMenu can find its entries.
     */
    private fun open(): MainActivity {
        val main = Phone.start(Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)).get() as MainActivity
        Phone.settle(8000) { (main.findViewById<ExpandableListView>(R.id.ev_menu).expandableListAdapter.groupCount) > 0 }
        return main
    }

    /**
     * The first screen is discarded after the login. The returned one is built for the session.
     */
    private fun loggedIn(): MainActivity {
        val presenter = open().viewModel
        LoginViewModel(presenter.dataManager, presenter.schedulerProvider).loginWithPin(LoginWithPin("MobileAndroid", "PINUSER",
            "MOBILE", "123456", DeviceInfo("Android", "", "", "1.1.0"), "", "", "", "Test@123", "1.1.0"))
        Phone.settle(8000) { presenter.isNotGuest() }
        return open()
    }

    /** Phone.settle with the app's clock running on, so the screens' delayed posts (news, quotes) run too. */
    private fun settle(done: () -> Boolean) = Phone.settle(15000) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); done() }

    /**
     * Each text must be a substring of at least one screen string, but the texts may come from
     * different strings: "NIFTY" and "BANK" both pass on a screen showing "NIFTY BANK".
     */
    private fun shows(main: MainActivity, vararg texts: String) = Phone.screen(main).let { screen -> texts.all { t -> screen.any { it.contains(t) } } }

    @Test
    fun theMarketTabsOverviewManageAndIndexDetail() {
        val main = loggedIn()
        // single() throws unless exactly one MainTabFragment is attached. Tab 0 is the Market
        // overview.
        main.supportFragmentManager.fragments.filterIsInstance<MainTabFragment>().single().selectTab(0)
        // The SENSEX price and the news headline come from separate loads, so the wait covers both
        // before asserting.
        settle { main.findViewById<TextView>(R.id.valueSensexPrice)?.text?.isNotEmpty() == true && shows(main, "Markets open steady") }
        Phone.print(main)
        assertTrue(shows(main, "NIFTY 50", "SENSEX", "NIFTY BANK", "Sector Performance", "Markets open steady"))
        assertTrue(main.findViewById<TextView>(R.id.valueNiftyPrice).text.isNotEmpty())
        // The indices strip's rows redraw with the feed's ticks.
        assertTrue(Phone.moves { row(main, "NIFTY BANK")?.findViewById<TextView>(R.id.txtLTP)?.text?.toString() })
        // The toolbar's status icon opens the top sheet of the exchanges' status (status/exchange).
        main.findViewById<View>(R.id.icon_MarketStatus).performClick()
        // The status sheet is a dialog, so its decor view is searched with the View overload of
        // shows.
        val sheet = ShadowDialog.getLatestDialog().window!!.decorView
        settle { shows(sheet, "NSECM") }
        assertTrue(shows(sheet, "NSECM") && shows(sheet, "Normal-NormalSessionStart"))
        // Closes the sheet before the Manage icon is used.
        ShadowDialog.getLatestDialog().dismiss()

        main.findViewById<View>(R.id.iconManage).performClick()
        // Waits until the container holds the manage fragment and its list has bound an INDIA VIX
        // row.
        settle { main.supportFragmentManager.findFragmentById(R.id.container) is IndicesManageFragment && row(main, "INDIA VIX") != null }
        // Choosing which indices show: the ones the strip shows while none are chosen come ticked (INDIA VIX, NIFTY BANK,
        // NIFTY IT, NIFTY 500); unticking NIFTY BANK saves the others, which the overview's strip reads.
        row(main, "NIFTY BANK")!!.findViewById<CheckBox>(R.id.checkboxQuestion).performClick()
        // The saved choice is a JSON array of MarketData, and only the index names are compared.
        // toSet ignores the saved order.
        val chosen = Gson().fromJson(main.viewModel.dataManager.getIndicesList(), Array<MarketData>::class.java).map { it.indexName }
        assertEquals(setOf("INDIA VIX", "NIFTY IT", "NIFTY 500"), chosen.toSet())
        // A tap on the row itself, not on its checkbox, opens the index's detail, whose
        // constituents are checked next.
        row(main, "NIFTY BANK")!!.performClick()
        settle { shows(main, "HDFCBANK", "ICICIBANK", "SBIN") }
        Phone.print(main)
        assertTrue(shows(main, "HDFCBANK", "ICICIBANK", "SBIN"))
    }

    /** The list's row showing [text], scrolled into view. */
    private fun row(main: MainActivity, text: String): View? {
        // The list is looked up again on every call, because the manage and detail screens replace
        // the container's content.
        val list = main.findViewById<RecyclerView>(R.id.recyclerViewListIndices) ?: return null
        return (0 until (list.adapter?.itemCount ?: 0)).firstNotNullOfOrNull { i -> list.row(i)?.takeIf { shows(it, text) } }
    }

    /**
     * A depth-first search for a TextView containing the text. It does not check visibility, so
     * hidden views also match.
     */
    private fun shows(view: View, text: String): Boolean =
        view is TextView && view.text.contains(text) ||
            view is ViewGroup && (0 until view.childCount).any { shows(view.getChildAt(it), text) }

    @Test
    fun theIndicesTabAndTheDrawersNews() {
        val main = loggedIn()
        main.openMenu("Indices")
        // Resolved again on every call, because the fragments appear only after the markets screen
        // and its Indices tab have loaded. The chain yields null until then.
        val indices = { main.supportFragmentManager.fragments.filterIsInstance<MarketTabFragment>().firstOrNull()?.childFragmentManager
            ?.fragments?.filterIsInstance<MarketIndicesFragment>()?.firstOrNull()?.view }
        settle { indices()?.let { shows(it, "NIFTY BANK") } == true }
        Phone.print(main)
        assertTrue(shows(indices()!!, "Indian Indices") && shows(indices()!!, "NIFTY 50") && shows(indices()!!, "NIFTY BANK"))
        // The markets screen's status icon (ExchangeStatusPresenter, status/exchange): shown, in the open colour.
        val status = main.findViewById<TextView>(R.id.icon_MarketStatus)
        // Either colour counts as open. Both are resolved to ints so they compare with
        // currentTextColor.
        val open = listOf(R.color.gain, R.color.greenBg).map { main.getColor(it) }
        settle { status.currentTextColor in open }
        assertTrue(status.isShown && status.currentTextColor in open)

        // The drawer's News: the full page, its categories in the toolbar's spinner, on the first (OPENINGBELL); choosing
        // CLOSINGBELL lists the story the desk published under that category (3) in place of the opening one.
        Phone.server.publishNews(3, "Indices close higher", "Benchmarks ended the day up.")
        // The story is published before News opens, so it is already on the server when the
        // categories are fetched.
        main.openMenu("News")
        // Resolved on every call, like indices, because the News fragment is attached after the
        // menu is opened.
        val news = { main.supportFragmentManager.fragments.filterIsInstance<NewsFragment>().firstOrNull()?.view }
        settle { news()?.let { shows(it, "Markets open steady") } == true }
        val categories = main.findViewById<Spinner>(R.id.newsCategory)
        // The closing story is absent on the first category, which shows that the list is filtered
        // by category.
        assertTrue(categories.isShown && !shows(news()!!, "Indices close higher"))
        // The position is found by its label, and first throws if the category is missing.
        categories.setSelection((0 until categories.count).first { categories.getItemAtPosition(it) == "CLOSINGBELL" })
        settle { shows(news()!!, "Indices close higher") }
        Phone.print(main)
        assertTrue(shows(news()!!, "Indices close higher") && !shows(news()!!, "Markets open steady"))
    }
}
