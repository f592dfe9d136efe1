/*
 * Exercises the ladder screen through the same taps a user makes. openLadder boots the stub with
 * still prices, logs in, switches to the grid layout through the watchlist's popup, and opens the
 * first scrip's ladder from its menu. It then waits until prices, a highlighted row and the buy
 * quantities are in. row scrolls the ladder to an index and returns that row's view. message and
 * sheet read the latest dialog, and drag builds a drag event by reflection. The tests check
 * placing, moving and cancelling a resting buy, filling a buy and squaring it off, and building
 * the ladder under a German locale.
 */
package unnamed

import android.view.DragEvent
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.util.Locale

/**
 * Ladder trading as CLIENT1 reaches it: login, the Market Watch tab, the grid, a scrip's menu, Ladder. Prices stand
 * still (the stub's ticker off), so a buy below the last price rests and one above it fills.
 */
@RunWith(RobolectricTestRunner::class)
class LadderJobsTest {
    /**
     * Set by openLadder, which every test calls first; the helpers below use it, so none of them
     * can run before that call.
     */
    private lateinit var main: MainActivity

    @After
    fun down() = Phone.shutdown()

    /**
     * Null while the container holds any other fragment, so wait conditions can poll it before the
     * ladder opens.
     */
    private fun ladder() = main.supportFragmentManager.findFragmentById(R.id.container) as? LadderFragment

    private fun openLadder(): LadderFragment {
        Phone.boot(stillPrices = true)
        main = Phone.login() as MainActivity
        main.findViewById<TabLayout>(R.id.tab_layout_dashboard).getTabAt(1)!!.select()
        Phone.settle(20000) { Phone.screen(main).any { it.contains("RELIANCE") } }
        main.findViewById<View>(R.id.icon_watchlist_setting).performClick()
        // The settings click opens a popup, and its grid entry switches the watchlist to the grid
        // whose first row is used next.
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<View>(R.id.gridLayout).performClick()
        Phone.settle(20000) { main.findViewById<RecyclerView>(R.id.recyclerGridView)?.findViewHolderForAdapterPosition(0) != null }
        main.findViewById<RecyclerView>(R.id.recyclerGridView).findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.iconSetting).performClick()
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<View>(R.id.ladderLayout).performClick()
        // Waits for a non-empty price list and a highlighted row past index 0.
        Phone.settle(20000) { ladder()?.let { it.ladderViewModel.ladderPrices.isNotEmpty() && it.ladderAdapter.highlightedPosition > 0 } == true }
        Phone.settle(20000) { ladder()!!.ladderViewModel.buyQuantities.isNotEmpty() } // until the feed's first packet for the scrip (its depth) is in: it may still move the ladder's middle
        Phone.print(main)
        return ladder()!!
    }

    private fun row(ladder: LadderFragment, i: Int): View {
        val list = ladder.requireView().findViewById<RecyclerView>(R.id.ladderRecyclerView)
        // The recycler only binds rows near the visible area, so it scrolls first;
        // findViewHolderForAdapterPosition stays null until the row is laid out.
        list.scrollToPosition(i)
        Phone.settle(20000) { list.findViewHolderForAdapterPosition(i) != null }
        return list.findViewHolderForAdapterPosition(i)!!.itemView
    }

    /**
     * Gives an empty string when there is no dialog or no message view, so contains checks inside
     * wait conditions stay false instead of throwing.
     */
    private fun message(): String = ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.txtMessage)?.text?.toString() ?: ""

    /** The order-complete sheet's message, order number, side, quantity and price. */
    private fun sheet(): String = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { d ->
        listOf(R.id.lbl_order_placed_msg, R.id.orderNumberValue, R.id.orderSideValue, R.id.orderQuantityValue, R.id.orderPriceValue)
            .joinToString(" ") { d.findViewById<TextView>(it)?.text?.toString() ?: "-" }
    } ?: ""

    private fun drag(view: View, action: Int, result: Boolean) {
        // Picks the obtain overload with the most parameters and fills them by type. The first int
        // gets the action, later ints 0, floats 0, booleans the result and anything else null. For
        // ACTION_DROP with true, every boolean parameter is true.
        val obtain = DragEvent::class.java.declaredMethods.filter { it.name == "obtain" }.maxByOrNull { it.parameterCount }!!
        var actionSet = false
        val args = obtain.parameterTypes.map {
            when (it) {
                Int::class.javaPrimitiveType -> if (actionSet) 0 else action.also { actionSet = true }
                Float::class.javaPrimitiveType -> 0f
                Boolean::class.javaPrimitiveType -> result
                else -> null
            }
        }
        // The event goes straight to the target view, at coordinates 0,0.
        view.dispatchDragEvent(obtain.invoke(null, *args.toTypedArray()) as DragEvent)
    }

    @Test
    fun placeModifyAndCancelAnOrderFromTheLadder() {
        val ladder = openLadder()
        val vm = ladder.ladderViewModel
        // Prices fall one tick per row. With the last price 100.00 at row 50 and a tick of 0.05,
        // row 55 is 99.75, below the last price, so the buy rests.
        val below = ladder.ladderAdapter.highlightedPosition + 5
        // The rows step down one tick from the band's top; the highlighted one is the last price.
        assertTrue(vm.ladderPrices.zipWithNext().all { (a, b) -> Math.abs(a - b - ladder.getTickSize()) < 1e-6 })
        // The highlighted row holds the mid price.
        assertEquals(vm.mid, vm.ladderPrices[ladder.ladderAdapter.highlightedPosition], 1e-9)
        // No position yet: square off says so.
        ladder.requireView().findViewById<View>(R.id.squareOff).performClick()
        assertEquals(main.getString(R.string.no_net_position_available_for_this_symbol), message())
        ShadowDialog.getLatestDialog().dismiss()

        // A long click on a row's bid cell places one buy at that row's price, as the assertions
        // below check.
        row(ladder, below).findViewById<View>(R.id.valueBid).performLongClick()
        Phone.settle(20000) { vm.buyOrders.size == 1 && sheet().isNotEmpty() }
        assertEquals(vm.ladderPrices[below], vm.buyOrders[0].limitPrice, 1e-9)
        val placed = main.getString(R.string.orderSuccessfullyPlaced)
        // The sheet reads message, order id, BUY, quantity 1 and the limit price, joined by single
        // spaces.
        assertEquals("$placed ${vm.buyOrders[0].orderId} BUY 1 ${vm.buyOrders[0].limitPrice}", sheet())
        ShadowDialog.getLatestDialog()?.dismiss()

        val bid = row(ladder, below).findViewById<TextView>(R.id.valueBid)
        assertEquals("1", bid.text.toString())
        // Pressing the bid cell that holds the order starts the drag; dropping it on the next row
        // moves the order one tick lower.
        bid.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        drag(row(ladder, below + 1).findViewById(R.id.valueBid), DragEvent.ACTION_DROP, true)
        // singleOrNull makes sure the drop changed the order rather than adding a second one.
        Phone.settle(20000) { vm.buyOrders.singleOrNull()?.limitPrice == vm.ladderPrices[below + 1] && sheet().isNotEmpty() }
        assertEquals(vm.ladderPrices[below + 1], vm.buyOrders.single().limitPrice, 1e-9)
        assertTrue(sheet(), sheet().startsWith(main.getString(R.string.orderSuccessfullyModify) + " " + vm.buyOrders[0].orderId + " BUY 1"))
        ShadowDialog.getLatestDialog()?.dismiss()

        ladder.requireView().findViewById<View>(R.id.cancelBuy).performClick()
        Phone.settle(20000) { message().contains(main.getString(R.string.order_cancel_successfully)) }
        // The order list is expected to empty only after the confirmation dialog's OK is pressed.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.buttonOK).performClick()
        Phone.settle(20000) { vm.buyOrders.isEmpty() }
        assertTrue(vm.buyOrders.isEmpty())
    }

    /** Once its last pending order is cancelled, the order list the ladder redraws its rows from is empty. */
    @Test
    fun theLastPendingOrderLeavesTheLaddersOrderList() {
        val ladder = openLadder()
        val vm = ladder.ladderViewModel
        row(ladder, ladder.ladderAdapter.highlightedPosition + 5).findViewById<View>(R.id.valueBid).performLongClick()
        // The buy counts as placed once the view model's order book holds one entry.
        Phone.settle(20000) { vm.orderBookSubject.value?.size == 1 }
        ShadowDialog.getLatestDialog()?.dismiss()
        ladder.requireView().findViewById<View>(R.id.cancelBuy).performClick()
        Phone.settle(20000) { message().contains(main.getString(R.string.order_cancel_successfully)) }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.buttonOK).performClick()
        Phone.settle(20000) { vm.orderBookSubject.value?.isEmpty() == true }
        assertEquals(emptyList<Any>(), vm.orderBookSubject.value)
    }

    @Test
    fun aFilledBuyIsSquaredOffFromTheLadder() {
        val ladder = openLadder()
        // Two rows above the highlighted row is two ticks above the last price; with prices still,
        // that buy fills and the position becomes 1.
        val above = ladder.ladderAdapter.highlightedPosition - 2
        row(ladder, above).findViewById<View>(R.id.valueBid).performLongClick()
        val position = ladder.requireView().findViewById<TextView>(R.id.valuePositionQTY)
        Phone.settle(20000) { position.text.toString() == "1" }
        assertEquals("1", position.text.toString())

        ladder.requireView().findViewById<View>(R.id.squareOff).performClick()
        Phone.settle(20000) { message().contains(main.getString(R.string.Square_off_request_send_successfully)) }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.buttonOK).performClick()
        Phone.settle(20000) { position.text.toString() == "0" }
        assertEquals("0", position.text.toString())

        // No sell order to cancel; the quantity moves in whole lots and never below one lot.
        ladder.requireView().findViewById<View>(R.id.cancelSell).performClick()
        assertEquals(main.getString(R.string.no_order_available_to_cancel), message())
        val qty = ladder.requireView().findViewById<TextView>(R.id.quantityList)
        ladder.requireView().findViewById<View>(R.id.quantity_increment1).performClick()
        // The increment changes both the shown quantity and the stored ladder quantity, from 1 to
        // 2.
        assertEquals("2" to "2", qty.text.toString() to ladder.ladderViewModel.dataManager.getLadderOrderQty())
        // Two decrements from 2 leave 1, because the quantity stops at one lot.
        repeat(2) { ladder.requireView().findViewById<View>(R.id.quantity_decrement1).performClick() }
        assertEquals("1", qty.text.toString())
    }

    /** A phone set to a language that writes decimals with a comma (German) gets its ladder all the same. */
    @Test
    fun theLadderIsBuiltUnderACommaDecimalLanguage() {
        val locale = Locale.getDefault()
        // The default locale is set before openLadder, so the ladder is built under comma
        // decimals; finally restores it for later tests in the same JVM.
        Locale.setDefault(Locale.GERMANY)
        try {
            val vm = openLadder().ladderViewModel
            assertTrue(vm.ladderPrices.isNotEmpty())
            // ladder() is fetched again here, because openLadder's result was used only for its
            // view model.
            assertEquals(vm.mid, vm.ladderPrices[ladder()!!.ladderAdapter.highlightedPosition], 1e-9)
        } finally {
            Locale.setDefault(locale)
        }
    }
}
