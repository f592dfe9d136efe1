package unnamed

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.solnonex.xts.host.Phone
import com.solnonex.xts.view.main.MainActivity
import com.ssbpl.xts.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import java.time.Duration

/**
 * Searching a scrip or contract from the Market Watch tab and adding it to the shown group, signed in as CLIENT1
 * (group "My Watchlist" with RELIANCE, TCS, INFY and the NIFTY future) against the stub server.
 */
@RunWith(RobolectricTestRunner::class)
class ScripSearchTest {

    private lateinit var main: MainActivity

    @Before
    fun signIn() {
        Phone.boot()
        main = Phone.login() as MainActivity
    }

    @After
    fun stop() = Phone.shutdown()

    private fun shows(text: String) = Phone.screen(main).any { it.contains(text) }

    /** Market Watch tab, its add button (once), then the search box typed as the user types; null: nothing is to be found. */
    private fun search(text: String, found: String? = "NIFTY 50"): RecyclerView {
        if (main.supportFragmentManager.findFragmentById(R.id.container) !is AddScriptContractFragment) {
            main.findViewById<TabLayout>(R.id.tab_layout_dashboard).getTabAt(1)!!.select()
            Phone.settle(20000) { shows("My Watchlist") }
            main.findViewById<View>(R.id.icAddMarketWatch).performClick()
            Phone.settle(20000) { main.supportFragmentManager.findFragmentById(R.id.container) is AddScriptContractFragment }
        }
        // The user taps the search box (it takes focus: the add button later hides its keyboard) and types, letter by
        // letter: the first two ask the server, the rest narrow its answer.
        main.findViewById<EditText>(R.id.autoCompleteSearchInstrument).apply { Phone.focus(main, this); (2..text.length).forEach { setText(text.take(it)) } }
        val list = main.findViewById<RecyclerView>(R.id.recycler_view)
        Phone.settle(20000) { if (found == null) main.findViewById<View>(R.id.noScripAvailable).isShown else (list.adapter?.itemCount ?: 0) > 0 && shows(found) }
        return list
    }

    private fun label(v: View) = v.findViewById<TextView>(R.id.lbl_symbol_name).text.toString()

    /** The row of [name], scrolled to as the user scrolls the results. */
    private fun row(list: RecyclerView, name: String): View? = (0 until (list.adapter?.itemCount ?: 0)).firstNotNullOfOrNull {
        list.scrollToPosition(it)
        Phone.settle(0)
        list.findViewHolderForAdapterPosition(it)?.itemView?.takeIf { v -> label(v).contains(name) }
    }

    @Test
    fun aContractFoundBySearchIsAddedToTheGroup() {
        val list = search("NI")
        assertTrue(shows("NIFTY 50") && row(list, "NIFTY 27MAR2025 FUT") != null)
        // The Options category, then the option of the chosen expiry and strike.
        main.findViewById<View>(R.id.OPTION).performClick()
        Phone.settle(20000) { row(list, "27Mar2025 22000") != null }
        row(list, "27Mar2025 22000")!!.findViewById<View>(R.id.iconAddScrip).performClick()
        Phone.settle(20000) { shows("Symbol added successfully") }
        Phone.print(main)
        assertTrue(shows("Symbol added successfully"))
        // Added again: the server refuses it and the screen says why (the snackbars take their time, so the clock runs).
        row(list, "27Mar2025 22000")!!.findViewById<View>(R.id.iconAddScrip).performClick()
        Phone.settle(20000) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); shows("is already in My Watchlist") }
        Phone.print(main)
        assertTrue(shows("is already in My Watchlist"))
    }

    @Test
    fun aTextThatFindsNothingSaysSoAndTheNextTextIsStillSearched() {
        search("QXZW", null)
        assertTrue(main.findViewById<View>(R.id.noScripAvailable).isShown)
        val list = search("ITC", "ITC")
        assertTrue(row(list, "ITC") != null)
    }

    @Test
    fun addWithNothingFocusedStillAdds() {
        val list = search("HD", "HDFCBANK")
        // The search box lets go of the focus; on a phone (touch mode) no view then holds it, as the activity is told.
        main.currentFocus!!.clearFocus()
        shadowOf(main).setCurrentFocus(null)
        row(list, "HDFCBANK")!!.findViewById<View>(R.id.iconAddScrip).performClick()
        Phone.settle(20000) { shows("Symbol added successfully") }
        assertTrue(shows("Symbol added successfully"))
    }

    @Test
    fun anEquityFoundBySearchIsAddedToTheGroup() {
        // An equity's master record carries the stub's no-expiry date, which the add reads as the symbol's expiry.
        val list = search("HD", "HDFCBANK")
        row(list, "HDFCBANK")!!.findViewById<View>(R.id.iconAddScrip).performClick()
        Phone.settle(20000) { shows("Symbol added successfully") }
        assertTrue(shows("Symbol added successfully"))
        main.onBackPressedDispatcher.onBackPressed()
        Phone.settle(20000) { main.supportFragmentManager.findFragmentById(R.id.container) is WatchListTabFragment && shows("HDFCBANK") }
        Phone.print(main)
        assertTrue(shows("RELIANCE") && shows("HDFCBANK"))
    }
}
