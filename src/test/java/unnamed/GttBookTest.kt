/*
 * Places, modifies and cancels a GTT order through the UI, reading the GTT book after each step.
 * rows(p) turns the book's data provider into "name action quantity status" strings, and book
 * finds the GTT book screen and applies it. rows(main, id) reads a RecyclerView's laid-out
 * children, and form fills the GTT form and presses place. Every reader gives an empty list while
 * its screen or data is missing, so the waits just keep polling. The order goes in at quantity 5,
 * is modified to 10 and is then cancelled, keeping its quantity.
 */
package unnamed

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solnonex.xts.data.models.orderBook.Order
import com.solnonex.xts.data.models.group.AbstractExpandableDataProvider
import com.solnonex.xts.host.Phone
import com.solnonex.xts.view.main.MainActivity
import com.ssbpl.xts.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/**
 * The drawer's Orders group (common/menus 2: 2 GTT Orders) for CLIENT1 logged in through the login screens: the book's
 * GTT button, the scrip search and the GTT form place a GTT order (prices held still, so it waits on the server); the
 * book lists it, and its row's Modify opens the form again, whose new quantity the book then shows.
 */
@RunWith(RobolectricTestRunner::class)
class GttBookTest {
    @After fun down() = Phone.shutdown()

    /**
     * A null provider, before the book has loaded, gives an empty list rather than failing.
     */
    private fun rows(p: AbstractExpandableDataProvider?) = p?.let { (0 until it.groupCount).map { i ->
        (it.getGroupItem(i).data as Order).let { o -> "${it.getGroupItem(i).instrumentData?.name} ${o.action} ${o.quantity} ${o.status}" } } } ?: emptyList()

    /**
     * find may return nothing before the book screen exists; the safe calls then pass null on to
     * rows.
     */
    private fun book(main: MainActivity) = rows(find(main.supportFragmentManager, GttBookFragment::class.java)?.gttBookViewModel?.gttDetails)

    private fun rows(main: MainActivity, id: Int): List<View> =
        main.findViewById<RecyclerView>(id)?.let { r -> (0 until r.childCount).map { r.getChildAt(it) } } ?: emptyList()

    /** The GTT form, once it shows the instrument: quantity, trigger and price typed in, then its place button. */
    private fun form(main: MainActivity, quantity: String) {
        // The form is filled only once it shows the instrument's name.
        Phone.settle(20000) { find(main.supportFragmentManager, InstrumentDetailFragment::class.java)?.view?.findViewById<TextView>(R.id.txtSymbolName)?.text?.isNotEmpty() == true }
        val form = main.find<InstrumentDetailFragment>().requireView()
        form.findViewById<EditText>(R.id.txtQuantity).setText(quantity)
        // Trigger and limit are both 2300 for the first order and for its modification.
        form.findViewById<EditText>(R.id.txtTriggerPrice).setText("2300")
        form.findViewById<EditText>(R.id.txtPrice).setText("2300")
        form.findViewById<View>(R.id.btnPlaceOrder).performClick()
    }

    @Test
    fun aGttOrderIsPlacedFromTheBookAndModifiedFromItsRow() {
        Phone.boot(stillPrices = true)
        val main = Phone.login() as MainActivity
        PortfolioHost.menu(main, 2, 2)
        main.findViewById<View>(R.id.buttonGTTOrder).performClick()
        Phone.settle(20000) { main.findViewById<View>(R.id.autoCompleteSearchInstrument) != null }
        // The field is focused through Phone before typing; two letters bring up the search
        // results.
        main.findViewById<EditText>(R.id.autoCompleteSearchInstrument).apply { Phone.focus(main, this); setText("RE") }
        fun reliance() = rows(main, R.id.recycler_view).firstOrNull { it.findViewById<TextView>(R.id.lbl_exchange)?.text == "NSECM" }
        Phone.settle(20000) { reliance() != null }
        // The add icon, not buy, opens the GTT form for the scrip.
        reliance()!!.findViewById<View>(R.id.iconAddScrip).performClick()
        form(main, "5")
        // "New" is the state the book shows while the order waits on the server.
        Phone.settle(20000) { book(main) == listOf("RELIANCE BUY 5 New") }
        assertEquals(listOf("RELIANCE BUY 5 New"), book(main))

        /** The book's first row, its sheet, then the sheet's button. */
        fun rowAction(button: Int) {
            // The book's rows may be rebuilt after a change, so the first row is taken only once
            // rows exist again.
            Phone.settle(20000) { rows(main, R.id.recyclerView).isNotEmpty() }
            rows(main, R.id.recyclerView)[0].performClick()
            ShadowDialog.getLatestDialog().findViewById<View>(button).performClick()
        }
        // Modify reopens the same form, and the new quantity 10 replaces 5 in the single book
        // entry.
        rowAction(R.id.btnModify)
        form(main, "10")
        Phone.settle(20000) { book(main) == listOf("RELIANCE BUY 10 New") }
        assertEquals(listOf("RELIANCE BUY 10 New"), book(main))

        // Cancel asks for confirmation; after OK the entry stays in the book with its quantity 10
        // and status Cancelled.
        rowAction(R.id.btnCancel)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.buttonOK).performClick()
        Phone.settle(20000) { book(main) == listOf("RELIANCE BUY 10 Cancelled") }
        assertEquals(listOf("RELIANCE BUY 10 Cancelled"), book(main))
    }
}
