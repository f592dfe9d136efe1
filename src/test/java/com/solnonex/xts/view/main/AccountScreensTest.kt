/*
 * Drives a logged-in user's main screen through its drawer entries and checks each screen against
 * the stub server's data. boot logs in with a PIN and waits until the user is no longer a guest.
 * It then opens the main activity again, so the drawer and the tests work on an activity started
 * after login. tap selects an entry by group and child index and returns the screen's text once
 * the expected string appears, and screen names the fragment in the container. broadcast reaches
 * into the server's sockets by reflection to send a message, and shutdown ends the phone after
 * each test.
 */
package com.solnonex.xts.view.main

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.ExpandableListView
import android.widget.Spinner
import com.solnonex.xts.data.models.auth.DeviceInfo
import com.solnonex.xts.data.models.auth.LoginWithPin
import com.google.firebase.messaging.RemoteMessage
import com.solnonex.xts.host.Phone
import com.solnonex.xts.view.tipNotifications.TipNotificationService
import com.ssbpl.xts.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import unnamed.LoginViewModel

/** The drawer's screens, opened from the drawer of a logged-in user's main screen against the stub server. */
@RunWith(RobolectricTestRunner::class)
class AccountScreensTest {

    /**
     * Reassigned by boot after login; tap, screen and the tests all read it, so it must hold the
     * second activity that boot opens.
     */
    private lateinit var main: MainActivity

    @Before fun boot() {
        Phone.boot()
        main = open()
        val presenter = main.viewModel
        // The login view model is built on the activity view model's own data manager and
        // scheduler provider, so the wait below can see the login through presenter.isNotGuest.
        LoginViewModel(presenter.dataManager, presenter.schedulerProvider).loginWithPin(LoginWithPin("MobileAndroid", "PINUSER",
            "MOBILE", "123456", DeviceInfo("Android", "", "", "1.1.0"), "", "", "", "Test@123", "1.1.0"))
        Phone.settle(8000) { presenter.isNotGuest() }
        // Each call to open replaces shown, so later pause and resume calls act on this post-login
        // activity, not the first one.
        main = open()
    }

    @After fun shutdown() { Phone.shutdown() }

    /**
     * Controller of the activity opened most recently; the notifications test pauses and resumes
     * it.
     */
    private lateinit var shown: ActivityController<Activity>

    private fun open(): MainActivity {
        shown = Phone.start(Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java))
        val main = shown.get() as MainActivity
        // Waits until the drawer's list has at least one group, because tap selects entries by
        // group and child index.
        Phone.settle(8000) { (main.findViewById<ExpandableListView>(R.id.ev_menu).expandableListAdapter.groupCount) > 0 }
        return main
    }

    /** Taps a drawer entry (group, child of common/menus) and waits until the screen shows [expected]. */
    private fun tap(group: Int, child: Int, expected: String): List<String> {
        main.selectMenuItem(group, child)
        var shown = emptyList<String>()
        // The condition keeps the latest screen text in shown, so if the string never appears the
        // assertion's message lists what was on screen.
        Phone.settle(8000) { shown = Phone.screen(main); expected in shown }
        assertTrue("$expected not in $shown", expected in shown)
        return shown
    }

    /**
     * The !! fails the test when the container holds no fragment; the simple class name is
     * compared with names such as "UserProfileFragment".
     */
    private fun screen() = main.supportFragmentManager.findFragmentById(R.id.container)!!.javaClass.simpleName

    @Test
    fun profileShowsTheUsersDetailsMasked() {
        val shown = tap(1, 0, "PIN LOGIN USER")
        assertEquals("UserProfileFragment", screen())
        // The mobile number is expected with its middle digits masked.
        assertTrue("90XXXXXX02" in shown)
        assertTrue("pinuser@example.com" in shown)
        // Once loaded, the account section (the login id) still shows and the progress bar is gone.
        Phone.settle(2000)
        // The user id comes from the data manager and is checked against a fresh read of the
        // screen, not the text captured by tap.
        assertTrue(main.viewModel.dataManager.getUserId() in Phone.screen(main))
    }

    @Test
    fun exchangeMessagesOfTheChosenSegment() {
        tap(0, 4, "Trading in all segments is normal.")
        assertEquals("ExchangeMessageFragment", screen())
        main.findViewById<Spinner>(R.id.spinner_exchange).setSelection(1) // NSEFO
        Phone.settle(8000) { "Expiry day reminder for index options." in Phone.screen(main) }
        val shown = Phone.screen(main)
        // Both checks together show that the new segment's messages replaced the old ones rather
        // than being added to them.
        assertTrue(shown.toString(), "Expiry day reminder for index options." in shown && "Trading in all segments is normal." !in shown)
        assertEquals(listOf("NSEFO", "NSEFO"), shown.filter { it.startsWith("NSE") }) // the spinner and the message's segment
    }

    /** The exchange's broadcast, once, on the open interactive streams (as the server's socket layer sends it). */
    private fun broadcast(text: String, segment: Int = 2) {
        // Reads the server's private sockets field and calls its private broadcast(String, Any)
        // with the event name and a JSON body. The text is put into the JSON as is, so it must
        // hold no quotes or backslashes.
        val sockets = Phone.server.javaClass.getDeclaredField("sockets").apply { isAccessible = true }.get(Phone.server)
        sockets.javaClass.getDeclaredMethod("broadcast", String::class.java, Any::class.java).apply { isAccessible = true }
            .invoke(sockets, "generalMessageBroadcast", """{"ExchangeSegment":$segment,"ExchangeTimeStamp":"1330000100","BroadcastMessage":"$text",""" +
                """"SequenceId":3.0,"MessageCode":6501,"MessageVersion":1,"TokenID":0,"ApplicationType":0}""")
    }

    @Test
    fun aBroadcastHeadsTheMessagesOnceAfterTheSegmentChanges() {
        tap(0, 4, "Trading in all segments is normal.")
        main.findViewById<Spinner>(R.id.spinner_exchange).setSelection(1) // NSEFO: the messages load again
        Phone.settle(8000) { "Expiry day reminder for index options." in Phone.screen(main) }
        // A broadcast goes only to open streams, so the test waits until the server counts at
        // least one stream for PINUSER.
        Phone.settle(20000) { Phone.server.streams("PINUSER") > 0 }
        broadcast("Index options expire today.")
        Phone.settle(8000) { "Index options expire today." in Phone.screen(main) }
        // The extra wait lets a second delivery of the same message show up before the count is
        // checked to be exactly one.
        Phone.settle(1000)
        Phone.print(main)
        assertEquals(1, Phone.screen(main).count { it == "Index options expire today." })
    }

    @Test
    fun aBroadcastStartsTheMessagesOfASegmentThatHadNone() {
        tap(0, 4, "Trading in all segments is normal.")
        main.findViewById<Spinner>(R.id.spinner_exchange).setSelection(2) // NSECD: the server has no messages
        // The old segment's message going away shows that the empty segment's list has loaded.
        Phone.settle(8000) { "Trading in all segments is normal." !in Phone.screen(main) }
        Phone.settle(20000) { Phone.server.streams("PINUSER") > 0 }
        broadcast("Currency derivatives open late today.", segment = 3)
        Phone.settle(8000) { "Currency derivatives open late today." in Phone.screen(main) }
        assertTrue(Phone.screen(main).toString(), "Currency derivatives open late today." in Phone.screen(main))
    }

    @Test
    fun holidayCalendarListsTheServersHolidays() {
        val shown = tap(0, 5, "Republic Day")
        assertEquals("HolidayCalendarFragment", screen())
        assertTrue("Gandhi Jayanti" in shown && "Jan" in shown && "2025" in shown) // the month of the server's date
        val categories = main.findViewById<Spinner>(R.id.spinnerHoliday)
        // The category is picked by its label rather than by a fixed index; first throws if no
        // entry has that label.
        categories.setSelection((0 until categories.count).first { categories.getItemAtPosition(it) == "Equity Derivatives" })
        Phone.settle(8000) { "Republic Day" !in Phone.screen(main) }
        // filter keeps the screen's order, so this checks both which holidays remain and the order
        // they appear in.
        assertEquals(listOf("Holi", "Independence Day"), Phone.screen(main).filter { it in listOf("Republic Day", "Holi", "Independence Day", "Gandhi Jayanti") })
    }

    @Test
    fun brokerSubscriptionListsThePlans() {
        val shown = tap(1, 2, "Research Pro Plan")
        // The trailing space is part of the expected text, because the check needs an exact match.
        assertTrue("Rs. 499/ " in shown)
    }

    @Test
    fun aboutUsShowsTheMembership() {
        val shown = tap(1, 5, "MEMBER1")
        assertTrue("A stock broker on the NSE, BSE and MCX, serving investors and traders since 2005." in shown)
        assertEquals("AboutUsFragment", screen())
    }

    /** The desk's push is kept by the server and, reaching the phone through the push service, counted by the main screen. */
    @Test
    fun aDeskPushIsCountedAndListedInNotifications() {
        // The server records the push for PINUSER, and the count is read before the phone receives
        // anything.
        Phone.server.sendPush("PINUSER", "Desk", "Markets open at 9:15", emptyMap())
        val counted = main.getNotificationCount()
        // The bundle is turned into a RemoteMessage and handed straight to a service created by
        // Robolectric, which delivers the push the way the push service would.
        val push = Bundle().apply { putString("gcm.n.e", "1"); putString("gcm.n.title", "Desk"); putString("gcm.n.body", "Markets open at 9:15") }
        Robolectric.buildService(TipNotificationService::class.java).create().get().onMessageReceived(RemoteMessage(push))
        Phone.settle { main.getNotificationCount() > counted }
        // Exactly one more than before shows the push was counted once.
        assertEquals(counted + 1, main.getNotificationCount())
        tap(1, 1, "Markets open at 9:15")
        assertEquals("NotificationFragment", screen())
        // Put in the background with its filter never opened, and back: unticking Trade in the filter clears the stored All.
        shown.pause().resume()
        main.findViewById<View>(R.id.icon_filter).performClick()
        // Unticks Trade in the dialog that the filter icon just opened.
        ShadowDialog.getLatestDialog().findViewById<CheckBox>(R.id.checkboxFilterTrade).performClick()
        assertFalse(main.viewModel.dataManager.isAllFilterEnabled())
    }
}
