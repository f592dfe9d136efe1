/*
 * Runs the option chain screen on Robolectric. Each test logs in, opens the drawer's fifth parent
 * menu and picks an underlying through the scrip search. It then reads the chain's rows by
 * scrolling the RecyclerView to each position and taking the texts of the bound view. Phone.boot
 * must run before each test and Phone.shutdown after it. The still-prices flag is chosen from the
 * running test's method name, so renaming the ticking test quietly stops its prices from moving.
 */
package com.solnonex.xts.alerts

import android.view.View
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solnonex.xts.host.Phone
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
import unnamed.OptionChainFragment

/**
 * Option chain (drawer Option Chain): the client searches the underlying from the screen's search icon; the chain
 * lists each strike of the nearest expiry with its call and put prices, and the expiry spinner switches to the next.
 */
@RunWith(RobolectricTestRunner::class)
class OptionChainJobTest {

    /**
     * boot reads this rule, so the rule's getter must stay public for JUnit to fill in the running
     * method's name before boot runs.
     */
    @get:Rule val test = TestName()

    /** The server's prices stay still but for the test of the feed's ticks. */
    @Before
    fun boot() {
        // Set before boot so Robolectric uses real spinner selection, which the expiry switch
        // through setSelection relies on.
        System.setProperty("robolectric.useRealSpinnerSelection", "true")
        // Only theChainsOfNiftyBankAndOfAStock gets moving prices. The comparison is by string, so
        // renaming that method makes its final Phone.moves check read still prices.
        Phone.boot(stillPrices = test.methodName != "theChainsOfNiftyBankAndOfAStock")
    }

    @After
    fun stop() = Phone.shutdown()

    @Test
    fun aClientOpensNiftysChainAndSwitchesExpiry() {
        val main = mainScreen()
        main.selectParentMenu(4) // Option Chain
        // The search icon belongs to the chain screen, so wait until an OptionChainFragment with a
        // live view is found before clicking it.
        Phone.settle(20000) { main.page<OptionChainFragment>() != null }
        main.findViewById<View>(R.id.icon_search_cus).performClick()
        main.pickScrip("NI", "NIFTY 50")
        // The chain fragment has arguments only once a scrip has been picked, so non-null
        // arguments show the pick reached it.
        Phone.settle(20000) { main.page<OptionChainFragment>()?.arguments != null }
        val chain = main.page<OptionChainFragment>()!!.requireView()
        val rows = chain.findViewById<RecyclerView>(R.id.recyclerView)
        // Each row is read as [call last price, strike, put last price]. row(i) scrolls to a
        // position so its holder gets bound; mapNotNull drops any that are still unbound, so a
        // size of 3 means every row was read.
        fun strikes() = (0 until (rows.adapter?.itemCount ?: 0)).mapNotNull { i ->
            rows.row(i)?.let { v ->
                listOf(R.id.ltpOfCE, R.id.txtStrikePrice, R.id.ltpOfPE).map { v.findViewById<TextView>(it)?.text.toString() }
            }
        }
        // Both expiries list three strikes, so this count only shows that the first load finished.
        Phone.settle(20000) { strikes().size == 3 }
        // The expiries the server lists for NIFTY, nearest first; the chain opens on the first: call, strike, put.
        val expiries = chain.findViewById<Spinner>(R.id.spinnerOptionChain)
        assertEquals(listOf("27Mar2025", "29May2025"), (0 until expiries.count).map { expiries.getItemAtPosition(it) })
        assertEquals(listOf(listOf("180.35", "22000.0", "149.10"), listOf("61.50", "22500.0", "388.20"),
            listOf("18.60", "23000.0", "745.30")), strikes())

        // Index 1 is 29May2025. The row count stays 3 across expiries, so the wait keys on the
        // first call price becoming 520.40 to know the reload happened.
        expiries.setSelection(1)
        Phone.settle(20000) { strikes().firstOrNull()?.get(0) == "520.40" }
        assertEquals(listOf(listOf("520.40", "22000.0", "402.10"), listOf("298.70", "22500.0", "610.25"),
            listOf("152.30", "23000.0", "905.60")), strikes())
    }

    /**
     * NIFTY BANK's chain lists its own contracts (BANKNIFTY), and a stock's (RELIANCE) lists the stock's options, their
     * last prices following the feed's ticks.
     */
    @Test
    fun theChainsOfNiftyBankAndOfAStock() {
        val main = mainScreen()
        main.selectParentMenu(4) // Option Chain
        Phone.settle(20000) { main.page<OptionChainFragment>() != null }
        // The search icon is clicked again on every call, so each pick replaces the chain's
        // underlying; only the strike texts are returned.
        fun chain(text: String, row: String): List<String> {
            main.findViewById<View>(R.id.icon_search_cus).performClick()
            main.pickScrip(text, row)
            Phone.settle(20000) { main.page<OptionChainFragment>()?.arguments != null }
            val rows = main.page<OptionChainFragment>()!!.requireView().findViewById<RecyclerView>(R.id.recyclerView)
            fun strikes() = (0 until (rows.adapter?.itemCount ?: 0)).mapNotNull { rows.row(it)?.findViewById<TextView>(R.id.txtStrikePrice)?.text?.toString() }
            Phone.settle(20000) { strikes().size == 3 }
            return strikes()
        }
        // Order matters: RELIANCE is picked second, so the rows read below belong to RELIANCE's
        // chain.
        assertEquals(listOf("46500.0", "47000.0", "47500.0"), chain("NI", "NIFTY BANK"))
        assertEquals(listOf("2400.0", "2450.0", "2500.0"), chain("RE", "RELIANCE EQ"))
        val rows = main.page<OptionChainFragment>()!!.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // Reads the first row's call price repeatedly; the test passes only if Phone.moves sees it
        // change, which depends on the moving prices boot chose for this method.
        assertTrue(Phone.moves { rows.row(0)?.findViewById<TextView>(R.id.ltpOfCE)?.text?.toString() })
    }
}
