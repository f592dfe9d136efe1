/*
 * Drives the order form end to end under Robolectric. Each test boots the phone host, logs in, and
 * starts MainActivity with a PLACEORDER intent whose extras prefill a limit CNC buy of instrument
 * 2885 on segment 1 at a chosen price. orderScreen waits for the lot size to show before any field
 * is touched, so every test works on a loaded form. The tests read the confirmation and message
 * dialogs through ShadowDialog, and the order book through its view model's data provider.
 * Phone.shutdown after each test leaves the next one to boot afresh.
 */
package unnamed

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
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

/**
 * Order entry as a PLACEORDER push opens it (a tip: buy RELIANCE, limit): CLIENT1 logged in through the login
 * screens taps the push, the main screen opens PlaceOrderFragment, the order goes to the stub server and shows in the
 * order book behind the confirmation's "order status" button; a price outside the band is refused by OrderValidator; the
 * form previews the margin and brokerage of the order.
 */
@RunWith(RobolectricTestRunner::class)
class OrderJobsTest {
    /**
     * Runs after every test, whether it passes or fails, so no host state carries into the next
     * boot.
     */
    @After fun down() = Phone.shutdown()

    private fun orderScreen(price: String): Pair<MainActivity, PlaceOrderFragment> {
        Phone.boot()
        Phone.login()
        // The class name makes the intent's target explicit. The price is the only extra the tests
        // vary.
        val push = Intent("PLACEORDER").setClassName(RuntimeEnvironment.getApplication(), "com.solnonex.xts.view.main.MainActivity")
            .putExtra("Action", "BUY").putExtra("exchangeSegment", "1").putExtra("exchangeInstrumentID", "2885")
            .putExtra("selectedOrder", "Limit").putExtra("entryPrice", price).putExtra("selectedProduct", "CNC")
        val main = Phone.start(push).get() as MainActivity
        // A non-empty lot size is the readiness signal: nothing on the form is clicked until
        // settle's predicate holds.
        Phone.settle { main.findViewById<TextView>(R.id.txtLotSize)?.text?.isNotEmpty() == true }
        // find throws if no PlaceOrderFragment is in the fragment tree, so a form that never
        // opened fails here.
        return main to main.find()
    }

    @Test
    fun placedOrderShowsInTheOrderBook() {
        val (main, _) = orderScreen("2300")
        main.findViewById<EditText>(R.id.txtQuantity).setText("7")
        main.findViewById<View>(R.id.btnPlaceOrder).performClick()
        // Placing opens a confirmation dialog, and the order goes out through its confirm button.
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.btnConfirmOrder).performClick()
        Phone.settle { main.findViewById<TextView>(R.id.orderBuySellMsg) != null }
        // The dialog text itself is the failure message, so a mismatch shows what was displayed.
        assertTrue(main.findViewById<TextView>(R.id.orderBuySellMsg).text.toString(), main.findViewById<TextView>(R.id.orderBuySellMsg).text.contains("7"))
        main.findViewById<View>(R.id.btn_order_status).performClick()
        // The group count falls back to 0 while the fragment or its provider is absent, so the
        // wait keeps polling until at least one order row is bound.
        Phone.settle { find(main.supportFragmentManager, OrderBookFragment::class.java)?.let { it.orderBookViewModel.dataProvider?.groupCount ?: 0 } ?: 0 > 0 }
        val book = main.find<OrderBookFragment>().orderBookViewModel.dataProvider!!
        val order = book.getGroupItem(0).data as com.solnonex.xts.data.models.orderBook.Order
        assertEquals("RELIANCE BUY 7 2300", "${book.getGroupItem(0).instrumentData?.name} ${order.action} ${order.quantity} ${order.limitPrice.toDouble().toInt()}")
    }

    @Test
    fun priceOutsideTheBandIsRefused() {
        // No quantity is typed, yet the message expected is the price band's.
        val (main, screen) = orderScreen("5000")
        main.findViewById<View>(R.id.btnPlaceOrder).performClick()
        val message = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.txtMessage).text.toString()
        assertTrue(message, message.startsWith(main.getString(R.string.PLAC_ORD_PRICE_RANGE_LIMIT)))
        // The form is still shown after the refusal.
        assertTrue(screen.isVisible)
    }

    /** The form's preview: the margin 10 x 2300 needs (CNC: the full value) and the charges on that turnover. */
    @Test
    fun theFormPreviewsMarginAndBrokerage() {
        val (main, _) = orderScreen("2300")
        main.findViewById<EditText>(R.id.txtQuantity).setText("10")
        main.findViewById<View>(R.id.refreshIcon).performClick()
        // The wait allows 20000 for the margin to reach 10 × 2300 = 23000.00, since CNC needs the
        // full order value.
        Phone.settle(20000) { main.findViewById<TextView>(R.id.txtRequiredMargin).text.toString() == "23000.00" }
        assertEquals("23000.00", main.findViewById<TextView>(R.id.txtRequiredMargin).text.toString())
        main.findViewById<View>(R.id.txtBrokerageCharges).performClick()
        Phone.settle(20000) { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.brokerageValue)?.text?.isNotEmpty() == true }
        // The brokerage and STT values come from the same dialog, joined with a space.
        assertEquals("6.90 23.00", ShadowDialog.getLatestDialog().let { d -> listOf(R.id.brokerageValue, R.id.sttValue).joinToString(" ") { d.findViewById<TextView>(it).text } })
    }
}
