/*
 * Each order-book test starts from orderBook(), which boots with still prices and logs in. It then
 * places a limit buy of 7 RELIANCE at 2300 straight through the data manager and opens the order
 * book until its first row is drawn. The product defaults to CNC, and the cover-order test passes
 * CO instead. Tapping a row opens a sheet whose buttons lead to history, cancel or modify, and
 * results are checked against the server's own order book through orders(). The trade-book test
 * instead buys 3 RELIANCE through trade, opens Orders → Trade Book and converts the filled trade
 * through its row's Convert sheet.
 */
package unnamed

import android.view.MotionEvent
import android.view.View
import android.os.Looper
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solnonex.xts.data.models.order.PlaceOrder
import com.solnonex.xts.data.models.orderBook.OrderBook
import com.solnonex.xts.data.models.position.DayAndNetPosition
import com.solnonex.xts.host.Phone
import com.solnonex.xts.view.main.MainActivity
import com.ssbpl.xts.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * The order book's row actions and the drawer's Logs, for CLIENT1 logged in through the login screens with a limit
 * order below the market (prices held still, so it stays open): the row's sheet opens the order's history and
 * cancels it; Orders → Logs lists the order and trade logs.
 */
@RunWith(RobolectricTestRunner::class)
class OrderBookJobsTest {
    @After fun down() = Phone.shutdown()

    /** Logged in, a BUY 7 RELIANCE at 2300 open on the server, and the drawer's Orders → Order Book showing it. */
    private fun orderBook(product: String = "CNC"): MainActivity {
        // Set before boot. The logs spinner and the convert spinner are both driven by
        // setSelection later.
        System.setProperty("robolectric.useRealSpinnerSelection", "true")
        Phone.boot(stillPrices = true)
        val main = Phone.login() as MainActivity
        val dm = main.viewModel.dataManager
        // blockingFirst waits for the server's reply, so the order exists before the book opens.
        dm.placeOrder(dm.getAccessToken(), PlaceOrder("CLIENT1", "CLIENT1", "BUY", "0", "NSECM", "", "2300", "Limit", product,
            "7", "RELIANCE", "RELIANCE", "", false, "MEMBER1", "", "MobileAndroid", "", "0", "")).blockingFirst()
        PortfolioHost.menu(main, 2, 0)
        // Menu 2, item 0 is Orders → Order Book. The wait ends when its first row is drawn.
        Phone.settle(20000) { row(main) != null }
        return main
    }

    /**
     * Returns the list's first drawn child, or null until the fragment, its view and a child all
     * exist.
     */
    private fun row(main: MainActivity): View? =
        find(main.supportFragmentManager, OrderBookFragment::class.java)?.view?.findViewById<RecyclerView>(R.id.recycler_view)?.getChildAt(0)

    /** The orders the server holds, as "action quantity status". */
    private fun MainActivity.orders() = viewModel.dataManager.let { dm ->
        dm.getOrderBook(dm.getAccessToken(), OrderBook("CLIENT1", "MobileAndroid")).blockingFirst().result!!.orderList.map { "${it.action} ${it.quantity} ${it.status}" }
    }

    @Test
    fun historyAndLogsShowTheOrdersStates() {
        val main = orderBook()
        row(main)!!.performClick()
        // Tapping the row opens a sheet dialog, and its historyBlock opens OrderHistoryFragment.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.historyBlock).performClick()
        Phone.settle(20000) { find(main.supportFragmentManager, OrderHistoryFragment::class.java)?.getViewModel()?.orderHistoryItems?.isNotEmpty() == true }
        // The open order has two states, PendingNew then New.
        assertEquals(listOf("PendingNew", "New"), main.find<OrderHistoryFragment>().getViewModel().orderHistoryItems.map { it.status })
        // A history row's tap shows that state's details.
        val history = main.find<OrderHistoryFragment>().requireView().findViewById<RecyclerView>(R.id.recyclerViewHistory)
        Phone.settle(20000) { history.getChildAt(1) != null }
        // Child 1 is the second state, New.
        history.getChildAt(1).performClick()
        // The dialog's status and quantity are joined, giving "New 7".
        assertEquals("New 7", ShadowDialog.getLatestDialog().let { d -> listOf(R.id.txtOrderStatusToolbar, R.id.txtOrderQty).joinToString(" ") { d.findViewById<TextView>(it).text } })
        // The drawer's Orders → Logs: the order logs first, then the trade logs the spinner turns to.
        main.trade("RELIANCE", "BUY", 1)
        PortfolioHost.menu(main, 2, 4)
        val logs = main.find<ListHost>()
        Phone.settle(20000) { logs.logsViewModel.getListItems().isNotEmpty() }
        assertTrue(logs.logsViewModel.getListItems().toString(), logs.logsViewModel.getListItems().any { it.contains("BUY 7 RELIANCE EQ Limit New") })
        // Spinner position 1 is the trade logs. The wait ends once no item contains ORDER, meaning
        // the order logs are gone.
        logs.requireView().findViewById<Spinner>(R.id.spinner_logs).setSelection(1)
        Phone.settle(20000) { logs.logsViewModel.getListItems().none { it.contains("ORDER") } }
        assertTrue(logs.logsViewModel.getListItems().toString(), logs.logsViewModel.getListItems().any { it.contains("RELIANCE") })
    }

    @Test
    fun anOpenOrderIsCancelledFromItsRow() {
        val main = orderBook()
        row(main)!!.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnCancel).performClick()
        // Cancel asks for confirmation, which is given by the dialog's OK button.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.buttonOK).performClick()
        // The server must report Cancelled, and the list must drop the order so that it has no
        // group left.
        Phone.settle(20000) { main.orders() == listOf("BUY 7 Cancelled") && main.find<OrderBookFragment>().orderBookViewModel.dataProvider?.groupCount == 0 }
        assertEquals(listOf("BUY 7 Cancelled"), main.orders())
        assertEquals(0, main.find<OrderBookFragment>().orderBookViewModel.dataProvider?.groupCount)
    }

    /** The row's Modify opens the order form on the order; the new quantity goes to the server (PUT order). */
    @Test
    fun anOpenOrderIsModifiedFromItsRow() {
        val main = orderBook()
        row(main)!!.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnModify).performClick()
        // A filled lot size shows the form has loaded the order's instrument before the quantity
        // is typed.
        Phone.settle(20000) { main.findViewById<TextView>(R.id.txtLotSize)?.text?.isNotEmpty() == true }
        main.findViewById<EditText>(R.id.txtQuantity).setText("10")
        main.findViewById<View>(R.id.btnPlaceOrder).performClick()
        // Place opens a confirmation, and btnConfirmOrder sends the modify.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnConfirmOrder).performClick()
        Phone.settle(20000) { main.orders() == listOf("BUY 10 New") }
        assertEquals(listOf("BUY 10 New"), main.orders())
    }

    /** A cover order (placed elsewhere: the order form offers none) is exited at once by its row's sheet (PUT order/cover). */
    @Test
    fun aCoverOrderIsExitedFromItsRow() {
        val main = orderBook("CO")
        row(main)!!.performClick()
        // For a CO order, btnCancel exits at once, with no OK dialog between the press and the
        // Cancelled status.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnCancel).performClick()
        Phone.settle(20000) { main.orders() == listOf("BUY 7 Cancelled") }
        assertEquals(listOf("BUY 7 Cancelled"), main.orders())
    }

    /** A filled MIS trade in the drawer's Orders → Trade Book is converted to another product from its row's Convert. */
    @Test
    fun aTradeIsConvertedFromTheTradeBook() {
        System.setProperty("robolectric.useRealSpinnerSelection", "true")
        Phone.boot(stillPrices = true)
        val main = Phone.login() as MainActivity
        main.trade("RELIANCE", "BUY", 3)
        PortfolioHost.menu(main, 2, 1)
        // The main looper idles for 600 ms of its clock so the trade book fragment is in place
        // before its view is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        val list = main.find<TradeBookFragment>().requireView().findViewById<RecyclerView>(R.id.recycler_view_TradeBook)
        // Measures and lays the list out again on every call, so holders bound since the last call
        // appear.
        fun laidOut() = list.apply { measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY)); layout(0, 0, 480, 1600) }
        Phone.settle(20000) { laidOut().findViewHolderForAdapterPosition(0) != null }
        // A tap on the row expands it to its actions.
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        val (x, y) = (row.left + row.width / 2f) to (row.top + row.height / 2f)
        // A DOWN and an UP at the row's centre, dispatched to the list, make a tap through its
        // touch handling. The expanded actions then appear at adapter position 1.
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { list.dispatchTouchEvent(MotionEvent.obtain(0, 0, it, x, y, 0)) }
        Phone.settle(20000) { laidOut().findViewHolderForAdapterPosition(1)?.itemView?.findViewById<View>(R.id.block_ic_convert) != null }
        list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.block_ic_convert).performClick()
        val convert = ShadowDialog.getLatestDialog()
        // Selects the first product in the spinner that is not MIS, and the next line reads back
        // which one that was.
        convert.findViewById<Spinner>(R.id.spinnerProductType).run { setSelection((0 until adapter.count).first { adapter.getItem(it) != "MIS" }) }
        val to = convert.findViewById<Spinner>(R.id.spinnerProductType).selectedItem.toString()
        convert.findViewById<View>(R.id.btnConvert).performClick()
        Phone.settle(20000) { ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.txtMessage)?.text == main.getString(R.string.position_conversion_request_sent) }
        assertEquals(main.getString(R.string.position_conversion_request_sent), ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.txtMessage).text)
        // Asks the server for CLIENT1's net positions directly. Exactly one line is expected: 3 in
        // the product just chosen.
        val net = main.viewModel.dataManager.let { dm -> dm.getDayAndNetPosition(dm.getAccessToken(), DayAndNetPosition("CLIENT1", "NetWise", "MobileAndroid", "")).blockingFirst().result!!.positionList }
        assertEquals(listOf("3 $to"), net.map { "${it.quantity} ${it.productType}" })
    }
}
