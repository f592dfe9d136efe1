/*
 * Checks the main screen's toolbar, bottom tabs and drawer as a guest and as a logged-in user, and
 * the dashboard's counts after an order. Each test opens MainActivity through Phone.start and
 * waits until the drawer has groups. logIn drives the PIN login presenter with the screen's own
 * data manager and schedulers, and callers then open a new main screen, which is built for the
 * session. Guest tests read the activities started through Robolectric's shadow to check that a
 * redirect to the login screen carries the screen to return to.
 */
package com.solnonex.xts.view.main

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.ExpandableListView
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.solnonex.xts.data.models.auth.DeviceInfo
import com.solnonex.xts.data.models.auth.LoginWithPin
import com.solnonex.xts.host.Phone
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
import org.robolectric.shadows.ShadowDialog
import unnamed.LoginViewModel
import unnamed.OrderStatusFragment

/** The main screen against the stub server: toolbar, bottom tabs, the drawer from common/menus, as guest and logged in. */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest {

    @Before fun boot() { Phone.boot() }
    @After fun shutdown() { Phone.shutdown() }

    private fun open(): MainActivity {
        val main = Phone.start(Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)).get() as MainActivity
        // Waits until the drawer's menus have loaded, so the indices the tests use exist.
        Phone.settle(8000) { (main.findViewById<ExpandableListView>(R.id.ev_menu).expandableListAdapter.groupCount) > 0 }
        return main
    }

    /** Logs PINUSER in through the app's PIN login presenter, as the PIN screen does. */
    private fun logIn(main: MainActivity) {
        val presenter = main.viewModel
        LoginViewModel(presenter.dataManager, presenter.schedulerProvider).loginWithPin(LoginWithPin("MobileAndroid", "PINUSER",
            "MOBILE", "123456", DeviceInfo("Android", "", "", "1.1.0"), "", "", "", "Test@123", "1.1.0"))
        // The screen passed in stays as it was built, for a guest, so callers open a new one
        // afterwards.
        Phone.settle(8000) { presenter.isNotGuest() }
    }

    private fun tabs(main: MainActivity): List<String> {
        val layout = main.findViewById<TabLayout>(R.id.tab_layout_dashboard)
        // Reads the tab labels in order. The !! fails if a tab index below tabCount returns null.
        return (0 until layout.tabCount).map { layout.getTabAt(it)!!.text.toString() }
    }

    /** CLIENT1 buys RELIANCE below the market from a tip's order screen; the dashboard's order summary counts it open. */
    @Test
    fun anOpenOrderIsCountedOnTheDashboard() {
        // The order below needs a logged-in session, so the login comes before any screen opens.
        Phone.login()
        // The intent's action and extras carry the order's side, segment, instrument, order type,
        // price and product, all as strings, in the form the main screen reads them from a tip.
        val tip = Intent("PLACEORDER").setClassName(RuntimeEnvironment.getApplication(), MainActivity::class.java.name).putExtra("Action", "BUY")
            .putExtra("exchangeSegment", "1").putExtra("exchangeInstrumentID", "2885").putExtra("selectedOrder", "Limit")
            .putExtra("entryPrice", "2300").putExtra("selectedProduct", "CNC")
        val order = Phone.start(tip).get()
        // The lot size is filled once the instrument's details have arrived, and only then is the
        // quantity typed.
        Phone.settle { order.findViewById<TextView>(R.id.txtLotSize)?.text?.isNotEmpty() == true }
        order.findViewById<EditText>(R.id.txtQuantity).setText("7")
        order.findViewById<View>(R.id.btnPlaceOrder).performClick()
        // The place button only opens a confirmation dialog. The order is sent from that dialog's
        // confirm button.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnConfirmOrder).performClick()
        // The result message view existing is taken as the sign that the order round trip has
        // finished.
        Phone.settle { order.findViewById<TextView>(R.id.orderBuySellMsg) != null }
        // A fresh main screen, so the dashboard's order summary is loaded after the order exists.
        val main = open()
        val counts = listOf(R.id.lbl_tot_orders_value, R.id.lbl_open_val, R.id.lbl_executed_val, R.id.lbl_others_val)
        Phone.settle(20000) { main.findViewById<TextView>(counts[0]).text.isNotEmpty() }
        // Expected as total 1, open 1, executed 0, others 0. A buy limit below the market stays
        // open.
        assertEquals(listOf("1", "1", "0", "0"), counts.map { main.findViewById<TextView>(it).text.toString() })
        // The holdings' market value follows the feed's ticks.
        assertTrue(Phone.moves { main.findViewById<TextView>(R.id.txtMarketValue).text.toString() })
    }

    @Test
    fun aGuestSeesTheTabsAndTheServersMenus() {
        val main = open()
        // The guest sees all five tabs, with Dashboard selected as the toolbar title shows.
        assertEquals(listOf("Market", "Market Watch", "Dashboard", "Position", "Orders"), tabs(main))
        assertEquals("Dashboard", main.findViewById<TextView>(R.id.toolbar_title).text.toString())
        val drawer = main.findViewById<ExpandableListView>(R.id.ev_menu).expandableListAdapter
        // 15 groups, with 8 children in group 1, as the stub server's common/menus returns them.
        assertEquals(15, drawer.groupCount)
        assertEquals(8, drawer.getChildrenCount(1))
    }

    @Test
    fun aGuestOnAGatedScreenIsSentToLogin() {
        val main = open()
        // Profile is gated, so for a guest it starts the login screen instead, passing the profile
        // fragment's class name to come back to.
        main.openMenu("Profile")
        val login = shadowOf(main).nextStartedActivity
        assertEquals(MainActivity.LOGIN, login.component!!.className)
        assertEquals("unnamed.UserProfileFragment", login.getStringExtra("navigationScreenName"))
    }

    /** The Orders tab shows its screen on the first tap; tapped again by a guest it asks for the login (request 11), to come back to it. */
    @Test
    fun aGuestTappingOrdersAgainIsSentToLogin() {
        val main = open()
        // Index 4 is Orders, going by the labels the guest tab test asserts.
        val orders = main.findViewById<TabLayout>(R.id.tab_layout_dashboard).getTabAt(4)!!
        orders.select()
        // Lets the first selection show the Orders screen, so the second select is the repeat tap.
        Phone.settle(1000)
        orders.select()
        // Drains the started-for-result queue until an entry with an explicit component appears,
        // skipping implicit ones. generateSequence ends at the first null, so first throws if no
        // such entry was started.
        val login = generateSequence { shadowOf(main).nextStartedActivityForResult }.first { it.intent.component != null }
        assertEquals(MainActivity.LOGIN, login.intent.component!!.className)
        assertEquals(11, login.requestCode)
        assertEquals(OrderStatusFragment::class.java.name, login.intent.getStringExtra("navigationScreenName"))
    }

    @Test
    fun aLoggedInUserSeesTheirNameAndTheirFundsOnTheDashboard() {
        // Logs in from one main screen and opens a second, which is built for the session.
        logIn(open())
        val main = open()
        Phone.settle(8000) { main.findViewById<TextView>(R.id.txtUsername).text.isNotEmpty() }
        assertTrue(main.viewModel.isNotGuest())
        assertEquals("Pin Login User", main.findViewById<TextView>(R.id.txtUsername).text.toString())
        val cash = main.findViewById<TextView>(R.id.lbl_cash_val)
        Phone.settle(8000) { cash.text.isNotEmpty() }
        // The cash balance is shown with two decimals.
        assertEquals("500000.00", cash.text.toString())
    }
}
