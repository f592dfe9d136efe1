/*
 * Drives the holdings screen end to end on a booted phone with a logged-in MainActivity. Each test
 * starts from holdings(), which opens the screen from the drawer and waits for its two-row list,
 * then acts through the fragment's view model, its views and the dialogs it raises. The group and
 * rows helpers read the view model's group provider, so list assertions follow the data rather
 * than the drawing, while rows(RecyclerView) forces a layout so the child views exist. The e-DIS
 * tests reach the authorization and result fragments by clicks and read what the web view posted
 * through the PostedWebView shadow. They come back with back presses followed by back().
 * holdings() sets main, and posted, back and authorized read it, so holdings() must run first.
 */
package unnamed

import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.solnonex.xts.data.models.group.AddGroup
import com.solnonex.xts.data.models.holdings.HoldingsList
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
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * Holdings (drawer Portfolio → Holdings): the list and its sort, a sell that first asks the depository (e-DIS: its web
 * step, then the order form), the authorization's revocation, and adding a holding to a watchlist.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PostedWebView::class])
class HoldingsJobTest {
    @After fun down() = Phone.shutdown()

    private lateinit var main: MainActivity

    /**
     * Boots, logs in, opens the drawer at menu 3, item 1, and returns the holdings fragment once
     * its group provider reports two groups. Every list assertion in this class assumes exactly
     * those two holdings, RELIANCE and INFY.
     */
    private fun holdings(): HoldingsFragment {
        Phone.boot()
        main = Phone.login() as MainActivity
        PortfolioHost.menu(main, 3, 1)
        val screen = main.find<HoldingsFragment>()
        // The provider is filled later than the fragment appears. Without this wait, the !! in
        // group() and rows() would meet a null provider.
        Phone.settle(20000) { screen.holdingViewModel.groupProvider?.groupCount == 2 }
        return screen
    }

    /**
     * Returns the first group whose HoldingsList trading symbol starts with the prefix, so
     * "RELIANCE" matches "RELIANCE EQ". first throws NoSuchElementException when no row matches.
     */
    private fun HoldingsFragment.group(symbol: String) = holdingViewModel.groupProvider!!.let { p ->
        (0 until p.groupCount).map { p.getGroupItem(it) }.first { (it.data as HoldingsList).tradingSymbol.startsWith(symbol) }
    }

    /**
     * Each group in provider order becomes "symbol quantity", for example "INFY EQ 25", so the
     * effect of a sort can be asserted as a list order.
     */
    private fun HoldingsFragment.rows() = holdingViewModel.groupProvider!!.let { p ->
        (0 until p.groupCount).map { (p.getGroupItem(it).data as HoldingsList).let { h -> "${h.tradingSymbol} ${h.quantity}" } }
    }

    @Test
    fun listSortAndSellAsksForAuthorization() {
        val screen = holdings()
        // The rows' last price follows the feed's ticks.
        val list = screen.requireView().findViewById<RecyclerView>(R.id.recycler_view_Holding)
        // The reader lays the list out again through rows(list) on every call, so each read sees
        // INFY's row as currently bound. firstOrNull and the safe calls yield null while that row
        // is not drawn.
        assertTrue(Phone.moves { rows(list).firstOrNull { it.findViewById<TextView>(R.id.txtSymbolName)?.text == "INFY EQ" }?.text(R.id.txtLTP) })
        // The header's change is its P&L over the invested value.
        screen.requireView().run { assertEquals(text(R.id.txtDayPL).toDouble() / text(R.id.txtInvestment).toDouble() * 100, text(R.id.txtDayChangePercent).trim('(', '%', ')').toDouble(), 0.01) }
        // No order saved yet: by symbol. The sort sheet's symbol Z-A turns it, and is kept when the list reloads.
        assertEquals(listOf("INFY EQ 25", "RELIANCE EQ 10"), screen.rows())
        // The sort sheet opens as the latest dialog, which the next line reads.
        screen.requireView().findViewById<View>(R.id.iconSortBy).performClick()
        // icon_decrease_by_script is the descending symbol sort, so RELIANCE moves ahead of INFY.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.icon_decrease_by_script).performClick()
        assertEquals(listOf("RELIANCE EQ 10", "INFY EQ 25"), screen.rows())
        // The provider shown now is kept so the wait below can tell a reloaded provider from this
        // one.
        val shown = screen.holdingViewModel.groupProvider
        screen.onRefresh()
        // Waiting for a different provider with two groups ensures the next order check reads the
        // reloaded list and not the one sorted a moment ago.
        Phone.settle(20000) { screen.holdingViewModel.groupProvider.let { it != shown && it?.groupCount == 2 } }
        assertEquals(listOf("RELIANCE EQ 10", "INFY EQ 25"), screen.rows())
        // The row's Sell: nothing is authorized with the depository yet, so the authorization screen comes first with
        // that row ticked; more than it holds (11 of 10) is refused.
        screen.holdingViewModel.hideGroupItem(screen.group("RELIANCE"))
        // hideGroupItem on a row works as that row's Sell here. With nothing authorized yet, it
        // leads to SellAuthorizationFragment rather than the order form.
        Phone.settle(2000)
        val authorization = main.find<SellAuthorizationFragment>().requireView()
        // Exactly one row must be ticked, the one sold from. single throws if none is ticked or if
        // several are.
        rows(authorization.findViewById(R.id.holdingRecyclerView)).single { it.findViewById<CheckBox>(R.id.authChecked).isChecked }.run {
            assertEquals("RELIANCE EQ", text(R.id.txtSymbolName))
            // 11 is one more than the 10 RELIANCE holds, which is the quantity Continue must
            // refuse.
            findViewById<EditText>(R.id.authQty).setText("11")
        }
        authorization.findViewById<Button>(R.id.buttonContinueAuthorization).performClick()
        // The refusal comes as an alert dialog whose message is the
        // please_enter_valid_qty_to_authorize string.
        assertEquals(main.getString(R.string.please_enter_valid_qty_to_authorize), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message)
    }

    /**
     * Reads the shadow of the result fragment's authWebView, where the posted URL and form body
     * are recorded. It is only valid once a ResultFragment is shown.
     */
    private fun posted() = Shadow.extract<PostedWebView>(main.find<ResultFragment>().requireView().findViewById(R.id.authWebView))

    /** The holdings screen shown again, with its list. */
    private fun back(): HoldingsFragment {
        // The isResumed check skips an instance that can be found but is not yet shown again after
        // the back presses. The list must also hold both groups again before a test reads it.
        Phone.settle(20000) { find(main.supportFragmentManager, HoldingsFragment::class.java)?.run { isResumed && holdingViewModel.groupProvider?.groupCount == 2 } == true }
        return main.find()
    }

    /** The list's rows, laid out as the phone draws them. */
    private fun rows(list: RecyclerView): List<View> {
        // A fixed 480 by 1600 measure and layout make the RecyclerView create and bind its visible
        // rows. Only rows within those 1600 pixels are returned.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 1600)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /** The rows of authorized data the authorization screen's Revoke lists. */
    private fun authorized(): List<View> {
        // Revoke sits on the authorization screen, so a SellAuthorizationFragment must already be
        // shown when this is called.
        main.find<SellAuthorizationFragment>().requireView().findViewById<Button>(R.id.buttonRevocate).performClick()
        Phone.settle(2000)
        val list = main.find<AuthorizedDataFragment>().requireView().findViewById<RecyclerView>(R.id.holdingRecyclerView)
        // The adapter is set once the authorized data has loaded, so rows are only read after that
        // point.
        Phone.settle(20000) { list.adapter != null }
        return rows(list)
    }

    /**
     * Returns the text of the TextView with that id. A missing view fails with a null pointer at
     * .text.
     */
    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun authorizeSellThenRevoke() {
        // This is a var because back() later returns the holdings fragment shown after the round
        // trip, which may be another instance.
        var screen = holdings()
        // Holds the ISINs of RELIANCE (index 0) and INFY (index 1). The Revoke list reports
        // holdings by ISIN, not by symbol.
        val isin = listOf("RELIANCE", "INFY").map { (screen.group(it).data as HoldingsList).isinNo }
        // The screen's Sell Authorization: every holding ticked for its whole quantity, INFY's brought down to 12 of 25,
        // posted to the depository's page.
        screen.requireView().findViewById<Button>(R.id.buttonSellAuthorization).performClick()
        Phone.settle(2000)
        val authorization = main.find<SellAuthorizationFragment>().requireView()
        // INFY is cut to 12 while RELIANCE keeps its full 10. These are the two quantities the
        // Revoke list must show later.
        rows(authorization.findViewById(R.id.holdingRecyclerView)).single { it.text(R.id.txtSymbolName) == "INFY EQ" }.findViewById<EditText>(R.id.authQty).setText("12")
        authorization.findViewById<Button>(R.id.buttonContinueAuthorization).performClick()
        // Continue loads the depository page inside ResultFragment. The wait ends once that
        // fragment exists so posted() can reach its web view.
        Phone.settle(20000) { find(main.supportFragmentManager, ResultFragment::class.java) != null }
        // The post goes to the stub server's edis path.
        assertEquals(Phone.server.baseUrl() + "edis", posted().postedUrl)
        assertTrue(posted().postedForm!!.startsWith("DPId=12000000&ReqId="))
        // Back from the page and the authorization to the holdings, reloaded: the row's Sell now opens the order form,
        // for the 12 authorized.
        main.onBackPressed()
        Phone.settle(1000)
        // The first back press leaves the depository page and this one leaves the authorization
        // screen. back() then waits for the holdings list to reload.
        main.onBackPressed()
        screen = back()
        // Waits until the reloaded INFY row carries an authorizeQuantity of 12 and has market
        // data, so the Sell below works from the authorized row.
        Phone.settle(20000) { screen.group("INFY").run { (data as HoldingsList).authorizeQuantity == 12 && marketData != null } }
        screen.holdingViewModel.hideGroupItem(screen.group("INFY"))
        // The order form is ready to read once PlaceOrderFragment has a view.
        Phone.settle(20000) { find(main.supportFragmentManager, PlaceOrderFragment::class.java)?.view != null }
        // Joins the OrderType argument with the quantity field, so "SELL 12" shows a sell form
        // filled with the authorized quantity.
        assertEquals("SELL 12", main.find<PlaceOrderFragment>().run { "${requireArguments().getString("OrderType")} ${requireView().findViewById<EditText>(R.id.txtQuantity).text}" })

        // Revocation: Sell Authorization → Revoke lists what is authorized; RELIANCE's row ticked and revoked on the depository's page.
        main.onBackPressed()
        Phone.settle(3000)
        // Back leaves the order form. Sell Authorization is pressed again on the reloaded holdings
        // to reach Revoke.
        back().requireView().findViewById<Button>(R.id.buttonSellAuthorization).performClick()
        Phone.settle(2000)
        val rows = authorized()
        // Compared as a set because the list's order is not part of the check: RELIANCE is
        // authorized for 10 and INFY for 12.
        assertEquals(setOf("${isin[0]} 10", "${isin[1]} 12"), rows.map { "${it.text(R.id.txtISINNumber)} ${it.text(R.id.txtQty)}" }.toSet())
        // Ticks only RELIANCE's row, found by its ISIN.
        rows.first { it.text(R.id.txtISINNumber) == isin[0] }.findViewById<View>(R.id.authChecked).performClick()
        main.find<AuthorizedDataFragment>().requireView().findViewById<Button>(R.id.buttonContinueAuthorization).performClick()
        Phone.settle(20000) { find(main.supportFragmentManager, ResultFragment::class.java) != null }
        // Revocation posts to the edis/revoke path of the same stub server.
        assertEquals(Phone.server.baseUrl() + "edis/revoke", posted().postedUrl)
        assertTrue(posted().postedForm!!.startsWith("RevokDtls=&DPId=12000000&Version=1.0&RevocReqId="))
        // Back to the authorization: Revoke now lists INFY alone.
        main.onBackPressed()
        Phone.settle(2000)
        // One back press leaves the revoke page for the authorization screen. authorized() then
        // opens Revoke again, and only INFY's 12 remain.
        assertEquals(listOf("${isin[1]} 12"), authorized().map { "${it.text(R.id.txtISINNumber)} ${it.text(R.id.txtQty)}" })
    }

    @Test
    fun addToWatchlist() {
        // This is a var because back() returns the holdings fragment shown again after the detour
        // through Market Watch.
        var screen = holdings()
        // The watchlists come from the phone's own store, filled when the watchlist screen loads; none yet.
        screen.holdingViewModel.selectGroup(screen.group("RELIANCE"))
        Phone.settle(20000) { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(main.getString(R.string.noWatchlistFound), ShadowToast.getTextOfLatestToast())
        // A second watchlist besides "My Watchlist" (which holds RELIANCE); Market Watch's Manage Watchlists stores both.
        val dm = main.viewModel.dataManager
        // Creates the Long term group on the server through the app's data manager. blockingFirst
        // waits for the reply before the UI steps start.
        dm.addGroup(dm.getAccessToken(), AddGroup("CLIENT1", "Long term", "MobileAndroid", 0)).blockingFirst()
        // Tab 1 of the dashboard is Market Watch, where the watchlist settings icon lives.
        main.findViewById<TabLayout>(R.id.tab_layout_dashboard).getTabAt(1)!!.select()
        Phone.settle(3000)
        main.findViewById<View>(R.id.icon_watchlist_setting).performClick()
        // The settings icon opens a popup window, read as the application's latest one, and
        // manageLayout is picked from its content.
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<View>(R.id.manageLayout).performClick()
        // Both watchlist names must be on screen. A further 1000 ms settle follows before the app
        // leaves the screen.
        Phone.settle(20000) { Phone.screen(main).containsAll(listOf("Long term", "My Watchlist")) }
        Phone.settle(1000)
        // Reopens holdings from the drawer with the same menu indices holdings() uses.
        PortfolioHost.menu(main, 3, 1)
        screen = back()
        // The row's Add to watchlist: the sheet lists both; RELIANCE is in "My Watchlist" already, "Long term" takes it.
        fun pick(name: String): List<String> {
            screen.holdingViewModel.selectGroup(screen.group("RELIANCE"))
            Phone.settle(20000) { ShadowDialog.getLatestDialog()?.isShowing == true }
            val list = ShadowDialog.getLatestDialog().findViewById<ListView>(R.id.listAddScripToWatchlist)
            val names = (0 until list.adapter.count).map { list.adapter.getItem(it).toString() }
            list.performItemClick(null, names.indexOf(name), 0)
            return names
        }
        // sorted() is used because the sheet's order is not part of the check.
        assertEquals(listOf("Long term", "My Watchlist"), pick("My Watchlist").sorted())
        // Picking "My Watchlist", which already holds RELIANCE, leads to the
        // scrip_already_exists_in_group toast rather than an addition.
        Phone.settle(20000) { ShadowToast.getTextOfLatestToast() == main.getString(R.string.scrip_already_exists_in_group) }
        assertEquals(main.getString(R.string.scrip_already_exists_in_group), ShadowToast.getTextOfLatestToast())
        pick("Long term")
        // Picking "Long term" succeeds, and the success text is looked for among the texts on
        // screen.
        Phone.settle(20000) { Phone.screen(main).contains(main.getString(R.string.symbol_added_successfully)) }
        assertTrue(Phone.screen(main).contains(main.getString(R.string.symbol_added_successfully)))
    }
}
