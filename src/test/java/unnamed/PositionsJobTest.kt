package unnamed

import android.app.Dialog
import android.widget.Button
import android.widget.EditText
import android.view.View
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.solnonex.xts.data.models.position.DayAndNetPosition
import com.solnonex.xts.data.models.position.PositionList
import com.solnonex.xts.host.Phone
import com.solnonex.xts.view.main.MainActivity
import com.ssbpl.xts.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** Positions (drawer Portfolio → Holdings → Positions tab): the day list, its sort and filter, square off, convert. */
@RunWith(RobolectricTestRunner::class)
class PositionsJobTest {
    @After fun down() = Phone.shutdown()

    private fun DayPositionFragment.rows() = positionsViewModel.dataProvider!!.let { p ->
        (0 until p.groupCount).map { (p.getGroupItem(it).data as PositionList).let { x -> "${x.tradingSymbol} ${x.quantity} ${x.productType}" } }
    }

    private fun DayPositionFragment.group(symbol: String) = positionsViewModel.dataProvider!!.let { p ->
        (0 until p.groupCount).map { p.getGroupItem(it) }.first { (it.data as PositionList).tradingSymbol.startsWith(symbol) }
    }

    private fun dialog(): Dialog = ShadowDialog.getLatestDialog()

    /** The dialog's first layout pass, as the phone draws it: its spinner then reports the type it shows. */
    private fun layout(d: Dialog) = d.window!!.decorView.run {
        measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST))
        layout(0, 0, 480, measuredHeight)
        Phone.settle(300)
    }

    private fun positions(): MainActivity {
        Phone.boot()
        val main = PortfolioHost.loggedIn()
        main.trade("RELIANCE", "BUY", 10)
        main.trade("INFY", "SELL", 5)
        main.trade("TCS", "BUY", 3, "NRML")
        PortfolioHost.menu(main, 3, 1)
        main.findViewById<TabLayout>(R.id.positionHoldingTabs).getTabAt(1)!!.select()
        Phone.settle(4000) { main.find<DayPositionFragment>().positionsViewModel.dataProvider?.groupCount == 3 }
        return main
    }

    @Test
    fun dayListSortedAndFiltered() {
        val main = positions()
        val day = main.find<DayPositionFragment>()
        assertEquals(listOf("INFY EQ -5 MIS", "RELIANCE EQ 10 MIS", "TCS EQ 3 NRML"), day.rows().sorted())
        day.requireView().findViewById<android.view.View>(R.id.iconSortBy).performClick()
        dialog().findViewById<TextView>(R.id.txtDesc).performClick()
        dialog().findViewById<TextView>(R.id.txtAll).performClick()
        Phone.settle(3000)
        assertEquals(listOf("TCS EQ 3 NRML", "RELIANCE EQ 10 MIS", "INFY EQ -5 MIS"), day.rows())
        day.requireView().findViewById<android.view.View>(R.id.iconSortBy).performClick()
        dialog().findViewById<TextView>(R.id.txtShort).performClick()
        Phone.settle(2000)
        assertEquals(listOf("INFY EQ -5 MIS"), day.rows())
    }

    @Test
    fun squareOffPart() {
        val main = positions()
        val day = main.find<DayPositionFragment>()
        // The row's action opens its sheet; Square Off asks how much (exact quantity), 4 of the 10 bought.
        day.positionsViewModel.showGroupNotice(day.group("RELIANCE"))
        dialog().findViewById<Button>(R.id.btnSquareOff).performClick()
        layout(dialog())
        dialog().findViewById<EditText>(R.id.txtQtyToSquareOff).setText("4")
        dialog().findViewById<Button>(R.id.btnSquareOff).performClick()
        Phone.settle(3000)
        assertEquals(main.getString(R.string.Square_off_request_send_successfully), dialog().findViewById<TextView>(R.id.txtMessage).text)
        val dm = main.viewModel.dataManager
        val open = dm.getDayAndNetPosition(dm.getAccessToken(), DayAndNetPosition("CLIENT1", "DayWise", "MobileAndroid", ""))
            .blockingFirst().result!!.positionList.first { it.tradingSymbol.startsWith("RELIANCE") }
        assertEquals("6", open.quantity)
    }

    @Test
    fun convert() {
        val main = positions()
        val day = main.find<DayPositionFragment>()
        // Convert: the NRML position to the first other product the session offers (MIS).
        day.positionsViewModel.showGroupUpdate(day.group("TCS"))
        layout(dialog())
        dialog().findViewById<Button>(R.id.btnConvert).performClick()
        Phone.settle(3000)
        assertEquals(main.getString(R.string.position_conversion_request_sent), dialog().findViewById<TextView>(R.id.txtMessage).text)
        dialog().findViewById<Button>(R.id.buttonOK).performClick()
        Phone.settle(5000) { day.rows().contains("TCS EQ 3 MIS") }
        assertEquals("TCS EQ 3 MIS", day.rows().single { it.startsWith("TCS") })
    }

    @Test
    fun netListAndDetails() {
        val main = positions()
        main.findViewById<TabLayout>(R.id.tabLayoutPositionType).getTabAt(1)!!.select()
        val net = main.find<NetPositionFragment>()
        Phone.settle(4000) { net.netPositionViewModel.dataProvider?.groupCount == 3 }
        assertEquals(3, net.netPositionViewModel.dataProvider!!.groupCount)
        val day = main.find<DayPositionFragment>()
        day.positionsViewModel.showGroupSummary(day.group("RELIANCE"))
        Phone.settle(3000)
        main.find<PositionDetailsFragment>()
    }
}
