/*
 * Covers placing, modifying and cancelling a SIP and finding a filled market order in the trade
 * book. Each test boots and signs in through Phone and shuts down in down(). sips() reads the SIP
 * list through the app's own data manager, so the assertions check what the server kept rather
 * than what a screen shows. sipRow() seeds one SIP directly through placeSipOrder, opens the
 * SIP/SWP Order Book and expands its first row so the row's actions are on screen. The order test
 * enters MainActivity through a PLACEORDER intent instead of the drawer.
 */
package unnamed

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solnonex.xts.data.models.order.PlaceSIPOrderRequest
import com.solnonex.xts.data.models.order.RequestAllSIPOrder
import com.solnonex.xts.data.models.orderBook.Order
import com.google.android.material.tabs.TabLayout
import com.solnonex.xts.host.Phone
import com.solnonex.xts.view.main.MainActivity
import com.ssbpl.xts.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import com.google.gson.JsonParser
import java.net.HttpURLConnection
import java.net.URL

/**
 * CLIENT1 logged in through the login screens: the drawer's SIP/SWP Order (common/menus 14) opens the scrip search in SIP
 * mode, whose scrip opens the SIP form that places a new SIP; the drawer's SIP/SWP Order Book (common/menus 5) lists a SIP; its row's
 * Modify opens the SIP screen, whose swipe and confirmation send the new amount, and its Cancel cancels it; a market
 * order placed on the order form fills, and the confirmation's order status button leads to the Orders screen, whose Completed tab (the trade
 * book) lists it. (The drawer's Trade Book turns to that tab after a 500 ms post, which Phone.settle does not run.)
 */
@RunWith(RobolectricTestRunner::class)
class SipAndTradeBookTest {
    @After fun down() = Phone.shutdown()

    /**
     * blockingFirst runs the request on the test thread with the token the login stored, and the
     * !! makes a missing result throw rather than read as an empty list.
     */
    private fun sips(main: MainActivity) = main.viewModel.dataManager.let { it.getSipOrders(it.getAccessToken(), RequestAllSIPOrder("CLIENT1")).blockingFirst().result!! }

    /** A monthly SIP of 5000 in RELIANCE on the server, and its row's actions shown in the drawer's SIP/SWP Order Book. */
    private fun sipRow(): Pair<MainActivity, View> {
        System.setProperty("robolectric.useRealSpinnerSelection", "true")
        Phone.boot()
        val main = Phone.login() as MainActivity
        val dm = main.viewModel.dataManager
        // The request uses the stored access token, and blockingFirst waits for the server's
        // answer, so the book opened next already holds the SIP.
        dm.placeSipOrder(dm.getAccessToken(), PlaceSIPOrderRequest("CLIENT1", "CLIENT1", "MobileAndroid", "AddUpdate", "SIP", "0", "NSECM",
            "2885", "Amount", "5000", "MONTHLY", "Jan 05 2027 12:00:00", "Jan 05 2028 12:00:00", "Jan 05 2027 12:00:00", "CLIENT1",
            "CLIENT1", "0", "0", "NONE", "Active", "NONE", "", "0", "", "Jan 1 0001 00:00:00", "Open", "true", "CLIENT1", "", "",
            "Jan 1 0001 00:00:00")).blockingFirst()
        PortfolioHost.menu(main, 5)
        val list = main.findViewById<RecyclerView>(R.id.recyclerViewSIPOrder)
        // The wait needs both a row and its header view bound, since the header is what gets
        // clicked next.
        Phone.settle(20000) { (list.adapter?.itemCount ?: 0) > 0 && list.getChildAt(0)?.findViewById<View>(R.id.layoutOrderHeader) != null }
        // Clicking the header shows the row's actions. The row view is returned so callers can
        // find layoutModifySip and layoutCancelSip inside it.
        list.getChildAt(0).findViewById<View>(R.id.layoutOrderHeader).performClick()
        return main to list.getChildAt(0)
    }

    @Test
    fun aNewSipIsPlacedFromTheDrawersSipOrder() {
        System.setProperty("robolectric.useRealSpinnerSelection", "true")
        Phone.boot()
        val main = Phone.login() as MainActivity
        PortfolioHost.menu(main, 14) // SIP/SWP Order: the scrip search in SIP mode (24)
        // The wait ends once the search field is in the layout.
        Phone.settle(20000) { main.findViewById<View>(R.id.autoCompleteSearchInstrument) != null }
        // "SB" finds one scrip, SBIN.
        main.findViewById<EditText>(R.id.autoCompleteSearchInstrument).apply { Phone.focus(main, this); setText("SB") }
        // sbin() picks the first bound result whose exchange label is NSECM. It gives null while
        // the list or such a row is missing, which the wait below relies on.
        fun sbin() = main.findViewById<RecyclerView>(R.id.recycler_view)?.let { r -> (0 until r.childCount).map { r.getChildAt(it) } }
            ?.firstOrNull { it.findViewById<TextView>(R.id.lbl_exchange)?.text == "NSECM" }
        Phone.settle(20000) { sbin() != null }
        sbin()!!.findViewById<View>(R.id.iconAddScrip).performClick()
        // find returns null until the fragment is added, and each ?. makes a missing view or
        // adapter read as not ready, so the form is filled only once the SIP type spinner has its
        // adapter.
        Phone.settle(20000) { find(main.supportFragmentManager, SipEditFragment::class.java)?.view?.findViewById<Spinner>(R.id.spinnerSipType)?.adapter != null }
        val form = main.find<SipEditFragment>().requireView()
        // The form's toolbar price follows the feed's ticks.
        assertTrue(Phone.moves { main.findViewById<TextView>(R.id.toolbar_LTP)?.text?.toString() })
        // The assertion below expects Monthly after position 2 of the frequency list is selected.
        form.findViewById<Spinner>(R.id.spinnerFrequency).setSelection(2)
        form.findViewById<EditText>(R.id.txtSipQuantity).setText("5000")
        form.findViewById<View>(R.id.btnCalenderSD).performClick()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Phone.settle(20000) { form.findViewById<TextView>(R.id.txtStartDate).text.isNotEmpty() }
        form.findViewById<View>(R.id.btnSipPlaceOrder).performClick()
        // The latest dialog after the place button is the confirmation, and its confirm button
        // sends the SIP.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnConfirmSipOrder).performClick()
        Phone.settle(20000) { sips(main).isNotEmpty() }
        // SessionConfig maps the stored request type, SIP type and frequency codes to labels,
        // giving SBIN SIP Amount 5000 Monthly.
        assertEquals("SBIN SIP Amount 5000 Monthly", sips(main)[0].let { "${it.scripSymbol} ${SessionConfig.getSipRequestType(it.requestType)} ${SessionConfig.getSipType(it.sipType)} ${it.sipValue} ${SessionConfig.getSipFrequency(it.sipFrequency)}" })
        // The request's client fields, as the server keeps the SIP (the book's model reads fewer).
        val kept = (URL(Phone.server.baseUrl() + "sip/orderbook").openConnection() as HttpURLConnection).run {
            requestMethod = "POST"
            doOutput = true
            setRequestProperty("authorization", main.viewModel.dataManager.getAccessToken())
            setRequestProperty("Content-Type", "application/json")
            outputStream.use { it.write("{\"userID\":\"CLIENT1\"}".toByteArray()) }
            JsonParser.parseString(inputStream.reader().readText()).asJsonObject["result"].asJsonArray[0].asJsonObject
        }
        assertEquals(listOf("CLIENT1", "CLIENT1", "CLIENT1"), listOf("clientID", "clientName", "createdBy").map { kept[it].asString })
    }

    @Test
    fun aSipInTheBookIsModifiedFromItsRow() {
        val (main, row) = sipRow()
        // Modify opens the same SipEditFragment that places a new SIP, filled from the row, so the
        // same readiness wait applies.
        row.findViewById<View>(R.id.layoutModifySip).performClick()
        Phone.settle(20000) { find(main.supportFragmentManager, SipEditFragment::class.java)?.view?.findViewById<Spinner>(R.id.spinnerSipType)?.adapter != null }
        val edit = main.find<SipEditFragment>().requireView()
        edit.findViewById<EditText>(R.id.txtSipQuantity).setText("7500")
        edit.findViewById<View>(R.id.btnSipPlaceOrder).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnConfirmSipOrder).performClick()
        // The poll ends only when the server's first SIP reports the new value.
        Phone.settle(20000) { sips(main)[0].sipValue == "7500" }
        // The plan keeps its start and end dates (they were not picked again).
        assertEquals("SIP Amount 7500 Monthly 2027-01-05 2028-01-05", sips(main)[0].let { "${SessionConfig.getSipRequestType(it.requestType)} ${SessionConfig.getSipType(it.sipType)} ${it.sipValue} ${SessionConfig.getSipFrequency(it.sipFrequency)} ${it.startDate.take(10)} ${it.endDate.take(10)}" })
    }

    @Test
    fun aSipInTheBookIsCancelledFromItsRow() {
        val (main, row) = sipRow()
        // No dialog is clicked after Cancel; the poll reads the status straight from the server.
        row.findViewById<View>(R.id.layoutCancelSip).performClick()
        Phone.settle(20000) { SessionConfig.getSipStatus(sips(main)[0].status) == "Cancelled" }
        assertEquals("Cancelled", SessionConfig.getSipStatus(sips(main)[0].status))
    }

    @Test
    fun aFilledMarketOrderShowsInTheTradeBook() {
        Phone.boot()
        Phone.login()
        // The intent names MainActivity by class name and carries the order form's inputs as
        // extras: BUY, a segment and instrument id, a market order and a product. Phone.start
        // launches it after the login.
        val push = Intent("PLACEORDER").setClassName(RuntimeEnvironment.getApplication(), "com.solnonex.xts.view.main.MainActivity")
            .putExtra("Action", "BUY").putExtra("exchangeSegment", "1").putExtra("exchangeInstrumentID", "2885")
            .putExtra("selectedOrder", "Market").putExtra("selectedProduct", "CNC")
        val main = Phone.start(push).get() as MainActivity
        // A non-empty lot size shows the form has loaded the instrument before the quantity is
        // typed.
        Phone.settle(20000) { main.findViewById<TextView>(R.id.txtLotSize)?.text?.isNotEmpty() == true }
        main.findViewById<EditText>(R.id.txtQuantity).setText("3")
        main.findViewById<View>(R.id.btnPlaceOrder).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnConfirmOrder).performClick()
        // The wait ends once the order status button is in the layout.
        Phone.settle(20000) { main.findViewById<View>(R.id.btn_order_status) != null }
        main.findViewById<View>(R.id.btn_order_status).performClick()
        Phone.settle(20000) { find(main.supportFragmentManager, TradeBookFragment::class.java)?.isResumed == true }
        // Tab 1 of the order status tabs is the Completed tab.
        main.findViewById<TabLayout>(R.id.tabLayoutOrderStatus).getTabAt(1)!!.select()
        // Elvis binds tighter than >, so this reads (groupCount ?: 0) > 0 and stays false while
        // the fragment, view model or data is missing.
        Phone.settle(20000) { find(main.supportFragmentManager, TradeBookFragment::class.java)?.tradeBookViewModel?.orderBookDetails?.groupCount ?: 0 > 0 }
        val trades = main.find<TradeBookFragment>().tradeBookViewModel.orderBookDetails!!
        // Each group item carries its Order as data. The first is the order just filled, read back
        // as action, quantity and status.
        assertEquals("BUY 3 Filled", (trades.getGroupItem(0).data as Order).let { "${it.action} ${it.quantity} ${it.status}" })
    }
}
