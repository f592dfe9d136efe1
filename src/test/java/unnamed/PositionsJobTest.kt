/*
 * Exercises the Positions tab against the stub server. positions() logs CLIENT1 in, places three
 * orders (RELIANCE buy 10 MIS, INFY sell 5 MIS, TCS buy 3 NRML) and opens the tab, waiting until
 * the day list holds three groups; every test starts from those rows. Helpers read the list's rows
 * as "symbol quantity product" strings from the view model's data provider, fetch the server's own
 * positions through the data manager, and force measure and layout passes on views that would
 * otherwise stay unsized. Dialogs are driven through ShadowDialog's latest dialog, so each lookup
 * reads whichever dialog opened last.
 */
package unnamed

import android.app.Dialog
import android.content.DialogInterface
import android.widget.Button
import android.widget.EditText
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.solnonex.xts.data.models.others.Enums
import com.solnonex.xts.data.models.position.DayAndNetPosition
import com.solnonex.xts.data.models.position.PositionList
import com.solnonex.xts.host.Phone
import com.solnonex.xts.view.main.MainActivity
import com.ssbpl.xts.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Positions (the main screen's Position tab): the day list, its sort and filter, square off, convert. */
@RunWith(RobolectricTestRunner::class)
class PositionsJobTest {
    /**
     * Shuts the host after each test so the next positions() boots fresh.
     */
    @After fun down() = Phone.shutdown()

    /**
     * Rows come in provider order, so callers sort them when order is not what they test.
     */
    private fun DayPositionFragment.rows() = positionsViewModel.dataProvider!!.let { p ->
        (0 until p.groupCount).map { (p.getGroupItem(it).data as PositionList).let { x -> "${x.tradingSymbol} ${x.quantity} ${x.productType}" } }
    }

    /**
     * Matches by prefix, since trading symbols carry a suffix such as " EQ". Throws if no group
     * matches.
     */
    private fun DayPositionFragment.group(symbol: String) = positionsViewModel.dataProvider!!.let { p ->
        (0 until p.groupCount).map { p.getGroupItem(it) }.first { (it.data as PositionList).tradingSymbol.startsWith(symbol) }
    }

    private fun dialog(): Dialog = ShadowDialog.getLatestDialog()

    /** The latest dialog's message, if it has one. */
    private fun message() = dialog().findViewById<TextView>(R.id.txtMessage)?.text?.toString()

    /** The net positions the server holds, as "symbol quantity". */
    private fun MainActivity.net() = viewModel.dataManager.let { dm ->
        dm.getDayAndNetPosition(dm.getAccessToken(), DayAndNetPosition("CLIENT1", "NetWise", "MobileAndroid", ""))
            .blockingFirst().result!!.positionList.map { "${it.tradingSymbol} ${it.quantity}" }.sorted()
    }

    /** The dialog's first layout pass, as the phone draws it: its spinner then reports the type it shows. */
    private fun layout(d: Dialog) = d.window!!.decorView.run {
        // The width is fixed at 480, and the height is capped at 800, leaving the dialog to take
        // what it needs up to that.
        measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST))
        layout(0, 0, 480, measuredHeight)
        // A short settle lets work posted during layout run.
        Phone.settle(300)
    }

    /** The list's rows, laid out as the phone draws them (tall enough for the three). */
    private fun rows(list: RecyclerView): List<View> {
        // The exact 1600 height gives the RecyclerView room to bind all three rows, since it
        // creates child views only for the space it has.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 1600)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /** The last price the row of [symbol] shows. */
    private fun ltp(list: RecyclerView, symbol: String) = rows(list)
        .firstOrNull { it.findViewById<TextView>(R.id.txtSymbolName)?.text?.startsWith(symbol) == true }?.findViewById<TextView>(R.id.txtLTP)?.text?.toString()

    /** CLIENT1 logged in from the app's start, three trades, then the main screen's Position tab (day positions). */
    private fun positions(): MainActivity {
        Phone.boot()
        val main = Phone.login() as MainActivity
        // The three trades give one long row, one short row and one NRML row for the sort, filter,
        // square-off and convert tests.
        main.trade("RELIANCE", "BUY", 10)
        main.trade("INFY", "SELL", 5)
        main.trade("TCS", "BUY", 3, "NRML")
        // Selecting the tab adds DayPositionFragment, which the wait below looks up.
        main.findViewById<TabLayout>(R.id.tab_layout_dashboard).getTabAt(3)!!.select()
        // The wait ends once the day list holds the three traded instruments, and 20000 bounds it.
        Phone.settle(20000) { find(main.supportFragmentManager, DayPositionFragment::class.java)?.positionsViewModel?.dataProvider?.groupCount == 3 }
        return main
    }

    @Test
    fun dayListSortedAndFiltered() {
        val main = positions()
        val day = main.find<DayPositionFragment>()
        // INFY's sell leaves a net −5.
        assertEquals(listOf("INFY EQ -5 MIS", "RELIANCE EQ 10 MIS", "TCS EQ 3 NRML"), day.rows().sorted())
        day.requireView().findViewById<android.view.View>(R.id.iconSortBy).performClick()
        // Descending order followed by All applies the sort with no filter.
        dialog().findViewById<TextView>(R.id.txtDesc).performClick()
        dialog().findViewById<TextView>(R.id.txtAll).performClick()
        Phone.settle(20000) { day.rows().first().startsWith("TCS") }
        // Descending by symbol gives TCS, RELIANCE, INFY.
        assertEquals(listOf("TCS EQ 3 NRML", "RELIANCE EQ 10 MIS", "INFY EQ -5 MIS"), day.rows())
        day.requireView().findViewById<android.view.View>(R.id.iconSortBy).performClick()
        // The Short filter keeps only negative quantities, here INFY's −5.
        dialog().findViewById<TextView>(R.id.txtShort).performClick()
        Phone.settle(20000) { day.rows().size == 1 }
        assertEquals(listOf("INFY EQ -5 MIS"), day.rows())
    }

    @Test
    fun squareOffPart() {
        val main = positions()
        val day = main.find<DayPositionFragment>()
        // The row's action opens its sheet; Square Off asks how much (exact quantity), 4 of the 10 bought.
        day.positionsViewModel.onQuoteClick(day.group("RELIANCE"))
        // This first Square Off button sits on the row's sheet and opens the quantity dialog.
        dialog().findViewById<Button>(R.id.btnSquareOff).performClick()
        // The dialog is laid out before use so its spinner reports the type it shows.
        layout(dialog())
        dialog().findViewById<EditText>(R.id.txtQtyToSquareOff).setText("4")
        // The button with the same id in the new dialog sends the request.
        dialog().findViewById<Button>(R.id.btnSquareOff).performClick()
        Phone.settle(20000) { message() == main.getString(R.string.Square_off_request_send_successfully) }
        assertEquals(main.getString(R.string.Square_off_request_send_successfully), message())
        val dm = main.viewModel.dataManager
        // Reads DayWise positions from the server: the 10 bought less the 4 squared off leaves 6.
        val open = dm.getDayAndNetPosition(dm.getAccessToken(), DayAndNetPosition("CLIENT1", "DayWise", "MobileAndroid", ""))
            .blockingFirst().result!!.positionList.first { it.tradingSymbol.startsWith("RELIANCE") }
        assertEquals("6", open.quantity)
    }

    @Test
    fun squareOffAll() {
        val main = positions()
        main.find<PositionTabsFragment>().requireView().findViewById<Button>(R.id.buttonSquareOffAll).performClick()
        // Square off all asks first, and the request goes out through OK.
        assertEquals(main.getString(R.string.do_you_really_want_to_square_off_all), dialog().findViewById<TextView>(R.id.txtMessage).text)
        dialog().findViewById<Button>(R.id.buttonOK).performClick()
        // Every net quantity reaching 0 means all three positions were closed.
        Phone.settle(20000) { main.net().all { it.endsWith(" 0") } }
        assertEquals(listOf("INFY EQ 0", "RELIANCE EQ 0", "TCS EQ 0"), main.net())
    }

    @Test
    fun squareOffSelected() {
        val main = positions()
        val list = main.find<DayPositionFragment>().requireView().findViewById<RecyclerView>(R.id.recycler_view_day_position)
        fun rows() = rows(list)
        // A long press shows the rows' check boxes: INFY and TCS ticked, then the tab's selective square off.
        rows().first().performLongClick()
        // The wait ends when the check boxes are visible on every row after the long press.
        Phone.settle(20000) { rows().all { it.findViewById<View>(R.id.chkDayPosition).visibility == View.VISIBLE } }
        // Ticks every row except RELIANCE, so INFY and TCS are selected.
        rows().filter { it.findViewById<TextView>(R.id.txtSymbolName).text != "RELIANCE EQ" }.forEach { it.findViewById<View>(R.id.chkDayPosition).performClick() }
        main.find<PositionTabsFragment>().requireView().findViewById<Button>(R.id.buttonSelectiveSquareOff).performClick()
        dialog().findViewById<Button>(R.id.buttonOK).performClick()
        // RELIANCE was left unticked, so it keeps its 10.
        val squaredOff = listOf("INFY EQ 0", "RELIANCE EQ 10", "TCS EQ 0")
        Phone.settle(20000) { main.net() == squaredOff }
        assertEquals(squaredOff, main.net())
    }

    @Test
    fun squareOffAsksForTheTransactionPassword() {
        val main = positions()
        val day = main.find<DayPositionFragment>()
        // The session's enums as a broker that asks for the transaction password sends them (the stub's do not).
        val enums = com.google.gson.Gson().fromJson(main.viewModel.dataManager.getEnumResponse(), Enums::class.java)
        // Loads SessionConfig with the flag on. The finally block puts the original back even if
        // an assertion fails.
        SessionConfig.load(enums.copy(isTrasanctionPasswordEnable = true))
        try {
            day.positionsViewModel.onQuoteClick(day.group("INFY"))
            dialog().findViewById<Button>(R.id.btnSquareOff).performClick()
            val ask = dialog() as android.app.AlertDialog
            // Not a transaction password's form (digit, both cases, a symbol, 6-12): asked again.
            ask.findViewById<EditText>(R.id.inputTransPwd).setText("trans123")
            ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            assertEquals(main.getString(R.string.invalid_password_try_again),
                ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.custom_toast).text.toString())
            ask.findViewById<EditText>(R.id.inputTransPwd).setText("Trans@123")
            ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            // A valid password is stored on the data manager, and the square-off dialog follows.
            assertEquals("Trans@123", main.viewModel.dataManager.getTranPassword())
            // The dialog opens with 5, the size of INFY's short.
            assertEquals("5", dialog().findViewById<EditText>(R.id.txtQtyToSquareOff).text.toString())
        } finally {
            // Restores the session's own enums.
            SessionConfig.load(enums)
        }
    }

    @Test
    fun convert() {
        val main = positions()
        val day = main.find<DayPositionFragment>()
        // Convert: the NRML position to the first other product the session offers (MIS).
        day.positionsViewModel.onConvertClick(day.group("TCS"))
        layout(dialog())
        // The product the spinner shows by default is taken as it is.
        dialog().findViewById<Button>(R.id.btnConvert).performClick()
        Phone.settle(20000) { message() == main.getString(R.string.position_conversion_request_sent) }
        assertEquals(main.getString(R.string.position_conversion_request_sent), message())
        // OK dismisses the sent message.
        dialog().findViewById<Button>(R.id.buttonOK).performClick()
        // The row now reads MIS, with its quantity of 3 unchanged.
        Phone.settle(20000) { day.rows().contains("TCS EQ 3 MIS") }
        assertEquals("TCS EQ 3 MIS", day.rows().single { it.startsWith("TCS") })
    }

    @Test
    fun netListAndDetails() {
        val main = positions()
        val day = main.find<DayPositionFragment>()
        // Every row's last price follows the feed's ticks, on the day list and on the net list.
        assertTrue(listOf("INFY", "RELIANCE", "TCS").all { s -> Phone.moves { ltp(day.requireView().findViewById(R.id.recycler_view_day_position), s) } })
        // Tab 1 of the position type tabs is the net list.
        main.findViewById<TabLayout>(R.id.tabLayoutPositionType).getTabAt(1)!!.select()
        val net = main.find<NetPositionFragment>()
        Phone.settle(20000) { net.netPositionViewModel.dataProvider?.groupCount == 3 }
        assertEquals(3, net.netPositionViewModel.dataProvider!!.groupCount)
        assertTrue(listOf("INFY", "RELIANCE", "TCS").all { s -> Phone.moves { ltp(net.requireView().findViewById(R.id.recycler_view_net_position), s) } })
        // showGroupSummary opens PositionDetailsFragment for RELIANCE.
        day.positionsViewModel.showGroupSummary(day.group("RELIANCE"))
        // The details list: the instrument's position row with the figures its binding computes.
        fun row() = main.find<PositionDetailsFragment>().view?.findViewById<RecyclerView>(R.id.recycler_view_position)?.findViewHolderForAdapterPosition(0)?.itemView
        // row() looks the holder up again on each call because it may not exist yet; the wait ends
        // when its quantity is filled.
        Phone.settle(20000) { row()?.findViewById<TextView>(R.id.txtQty)?.text?.isNotEmpty() == true }
        assertEquals(listOf("RELIANCE EQ", "10"), listOf(R.id.txtSymbolName, R.id.txtQty).map { row()!!.findViewById<TextView>(it).text.toString() })
        // A tap on the row shows its actions; Buy (the row's third) opens the order form.
        val list = row()!!.parent as RecyclerView
        // A down event followed by an up event at (10, 10), inside the first row, forms a tap on
        // it.
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) list.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10f, 10f, 0))
        Phone.settle(1000)
        // Measures and lays the list out again so the actions row at adapter position 1 is bound.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 1600)
        (list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.ic_buy).parent.parent as View).performClick()
        // The wait ends when the order form arrives, and its arguments carry the chosen side.
        Phone.settle(20000) { find(main.supportFragmentManager, PlaceOrderFragment::class.java) != null }
        assertEquals("BUY", main.find<PlaceOrderFragment>().requireArguments().getString("OrderType"))
    }
}
