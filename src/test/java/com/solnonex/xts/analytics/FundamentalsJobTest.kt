package com.solnonex.xts.analytics

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.FundamentalTabsFragment
import unnamed.PeerComparisonFragment
import unnamed.WatchListDetailsFragment

/**
 * Fundamentals: from a watchlist scrip's quote, Fundamental opens the company's tabs (news, peer comparison, corporate
 * actions, overview), each read from the fundamentals pages at the base URL common/Enums gives.
 */
@RunWith(RobolectricTestRunner::class)
class FundamentalsJobTest {

    @Before
    fun boot() {
        Phone.boot(stillPrices = true)
    }

    @After
    fun stop() = Phone.shutdown()

    @Test
    fun theQuoteOpensTheCompanysFundamentals() {
        val main = Phone.login() as MainActivity
        fun shows(text: String) = Phone.screen(main).any { it.contains(text) }
        main.findViewById<TabLayout>(R.id.tab_layout_dashboard).getTabAt(1)!!.select() // Market Watch
        Phone.settle(20000) { shows("RELIANCE") && shows("INFY") }
        // The watchlist's settings popup, grid view, then the first cell (RELIANCE) opens its quote.
        main.findViewById<View>(R.id.icon_watchlist_setting).performClick()
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<View>(R.id.gridLayout).performClick()
        Phone.settle(20000) { main.findViewById<RecyclerView>(R.id.recyclerGridView)?.findViewHolderForAdapterPosition(0) != null }
        main.findViewById<RecyclerView>(R.id.recyclerGridView).findViewHolderForAdapterPosition(0)!!.itemView
            .findViewById<View>(R.id.itemContainer).performClick()
        Phone.settle(20000) { main.supportFragmentManager.findFragmentById(R.id.container) is WatchListDetailsFragment }
        main.findViewById<View>(R.id.lblfundamental).performClick()
        Phone.settle(20000) { main.supportFragmentManager.findFragmentById(R.id.container) is FundamentalTabsFragment }
        fun rows(id: Int) = main.findViewById<RecyclerView>(id)?.adapter?.itemCount ?: 0
        val pager = main.findViewById<ViewPager>(R.id.viewPagerFundamental)
        Phone.settle(20000) { rows(R.id.recyclerView2) > 0 && rows(R.id.recyclerViewPeerComparison) > 0 }
        assertEquals("INFY EQ", Phone.screen(main)[0]) // the quote's company, found by its ISIN
        assertTrue(shows("INFOSYS LIMITED results")) // News
        assertEquals(8, rows(R.id.recyclerViewPeerComparison)) // Peer Comparison: the stub's eight listed stocks
        // The next page, as a scroll to the list's end asks it (the stub serves every page the same eight): added below.
        val peers = (main.supportFragmentManager.findFragmentById(R.id.container) as FundamentalTabsFragment).childFragmentManager
            .fragments.filterIsInstance<PeerComparisonFragment>().single()
        peers.loadPeers(peers.selectedScripCode, ++peers.pageNumber)
        Phone.settle(20000) { rows(R.id.recyclerViewPeerComparison) > 8 }
        assertEquals(16, rows(R.id.recyclerViewPeerComparison))
        pager.currentItem = 4 // Corp. Actions: the book closures
        Phone.settle(20000) { rows(R.id.recyclerViewBookClosure) > 0 }
        assertEquals(1, rows(R.id.recyclerViewBookClosure))
        assertTrue(shows("01-Aug-2024")) // its from date, read as the adapter reads it
        pager.currentItem = 6 // Overview
        Phone.settle(20000) { shows("About INFOSYS LIMITED") }
        assertEquals("A Director", main.findViewById<TextView>(R.id.txtManagingDirector).text.toString())
    }
}
