/*
 * Checks session handling and the broker's pages from the drawer of a main screen reached through
 * Phone.login. Before each test, boot logs in and waits until the drawer's adapter exists and has
 * groups. The helpers share a pattern: wait through Phone.settle, then read Robolectric's shadows
 * for the started activities, dialogs and toasts. shows returns a Boolean for the caller to
 * assert. page drains the started activities for a browser intent. The settings helpers open the
 * settings screen, tap preferences by key and choose list entries, running the main looper so the
 * stored values land.
 */
package com.solnonex.xts.view.main

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.os.Looper
import android.preference.Preference
import android.preference.PreferenceFragment
import android.preference.SwitchPreference
import android.util.TypedValue
import android.view.View
import android.widget.EditText
import android.widget.ExpandableListView
import android.widget.ListView
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.time.Duration
import com.solnonex.xts.host.Phone
import com.ssbpl.xts.R
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import unnamed.OrderPresenter
import unnamed.PriceFormatter
import unnamed.SnackbarHelper

/**
 * The session and the broker's pages, from the drawer of CLIENT1's main screen reached through the login screens:
 * logout, the forced logout of the stream, the 15-minute idle check, settings without the change-server entry, back office, refer and earn with its rewards,
 * feedback, important links and a broker subscription.
 */
@RunWith(RobolectricTestRunner::class)
class SessionAndLinksTest {

    /**
     * Set in boot from Phone.login, cast to the main screen whose drawer and presenter the tests
     * use.
     */
    private lateinit var main: MainActivity

    @Before fun boot() {
        Phone.boot()
        main = Phone.login() as MainActivity
        // The elvis covers an adapter that is not yet set, which would otherwise throw instead of
        // waiting.
        Phone.settle { (main.findViewById<ExpandableListView>(R.id.ev_menu).expandableListAdapter?.groupCount ?: 0) > 0 }
    }

    @After fun shutdown() { Phone.shutdown() }

    /**
     * Waits up to 20 s and then checks once more, so false means the text never appeared in that
     * time.
     */
    private fun shows(text: String): Boolean { Phone.settle(20000) { text in Phone.screen(main) }; return text in Phone.screen(main) }

    /** The next page the app opened in a browser (ACTION_VIEW). */
    private fun page(): String? {
        // Captured inside the settle loop so the URL found there can be returned after it.
        var url: String? = null
        Phone.settle(20000) {
            // Takes started activities off the queue until it finds an ACTION_VIEW. Any other
            // activity it passes over is consumed, and later reads won't see it.
            url = generateSequence { shadowOf(main).nextStartedActivity }.firstOrNull { it.action == Intent.ACTION_VIEW }?.dataString
            url != null
        }
        return url
    }

    @Test
    fun logoutEndsTheSessionAndOpensTheLogin() {
        main.selectMenuItem(1, 7) // Account > Logout: POST auth/session
        // The !! fails the test if no activity is started within 20 s.
        val login = Phone.next(main, 20000)!!
        assertEquals(MainActivity.LOGIN, login.component!!.className)
        // The login screen is told which of its fragments to show.
        assertEquals("login", login.getStringExtra("selectedLoginFragment"))
        // The presenter reports a guest once the session has ended.
        assertFalse(main.viewModel.isNotGuest())
    }

    @Test
    fun aLoginElsewhereLogsThisPhoneOut() {
        Phone.settle(20000) { Phone.server.streams("CLIENT1") >= 2 } // the order stream and the market data stream
        Phone.server.loginElsewhere("CLIENT1")
        // The forced logout arrives as a dialog, so its appearance marks the stream's notice being
        // handled.
        Phone.settle(20000) { ShadowDialog.getLatestDialog() != null }
        val dialog = ShadowDialog.getLatestDialog()!!
        assertEquals("You have been logged out by an another user!", dialog.findViewById<TextView>(R.id.txtMessage).text.toString())
        // The session is already cleared while the dialog is still up.
        assertFalse(main.viewModel.isNotGuest())
        dialog.findViewById<View>(R.id.buttonOK).performClick()
        // The login screen opens only after OK is pressed.
        assertEquals(MainActivity.LOGIN, Phone.next(main)!!.component!!.className)
    }

    @Test
    fun changeServerIsTakenOffTheSettingsScreen() {
        main.selectParentMenu(13) // Settings
        val settings = Phone.follow(main)!!.get()
        Phone.settle()
        // The settings screen hosts a framework PreferenceFragment in the activity's content view.
        val fragment = settings.fragmentManager.findFragmentById(android.R.id.content) as PreferenceFragment
        assertNotNull(fragment.findPreference(settings.getString(R.string.settingDefaultTypeKey)))
        // A null lookup means the change-server entry is not on the screen.
        assertNull(fragment.findPreference(settings.getString(R.string.settingChangeServerKey)))
    }

    private fun settings(): Activity {
        main.selectParentMenu(13) // Settings
        // Settles after the screen starts, so its preference list is filled before it is tapped.
        return Phone.follow(main)!!.get().also { Phone.settle() }
    }

    /** Taps the preference [key] in [list] (the settings screen or the dialog of one of its screens). */
    private fun tap(list: ListView, key: Int): Dialog? {
        // Finds the adapter position whose preference key equals the resource string. first throws
        // if it is absent. performItemClick accepts a null view.
        val at = (0 until list.adapter.count).first { (list.adapter.getItem(it) as? Preference)?.key == main.getString(key) }
        list.performItemClick(null, at, 0)
        // Returns the latest dialog shown, which is the one the tap opened when the preference
        // opens a dialog.
        return ShadowDialog.getLatestDialog()
    }

    /**
     * Taps a nested preference screen's entry and takes the list from the dialog it opens. The !!
     * fails if no dialog was ever shown.
     */
    private fun page(settings: Activity, key: Int): ListView = tap(settings.findViewById(android.R.id.list), key)!!.findViewById(android.R.id.list)

    /** Picks entry [at] of a list setting's dialog; the choice is stored as the dialog closes. */
    private fun choose(dialog: Dialog?, at: Int) {
        (dialog as AlertDialog).listView.performItemClick(null, at, 0)
        // Advances the main looper by 100 ms so the click's posted work runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        if (dialog.isShowing) dialog.dismiss() // what the dismissal the item posts to the dialog's view does; Robolectric leaves it queued
        // Runs what the dismissal queued, including storing the choice.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aChartStyleAndAThemeChosenInSettings() {
        val settings = settings()
        // Chooses entry 3 of the chart style list on the preference page.
        choose(tap(page(settings, R.string.settingPreferenceKey), R.string.chartStylePreferenceKey), 3)
        assertEquals(3, PriceFormatter.getChartType(settings)) // Candle: the books' chart menu opens the trading-view chart
        choose(tap(page(settings, R.string.settingPreferenceKey), R.string.theme_preference_key), 1)
        val restart = Phone.next(settings)!! // the main screen again, in a new task, in the light theme
        assertEquals(MainActivity::class.java.name, restart.component!!.className)
        // Checks that the CLEAR_TASK bit is set, so the restart replaces the old task.
        assertTrue(restart.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        // Starts the restart intent and resolves windowBackground from its theme, following
        // references, so data holds the colour.
        val background = TypedValue().also { Phone.start(restart).get().theme.resolveAttribute(android.R.attr.windowBackground, it, true) }
        assertEquals(Color.WHITE, background.data)
    }

    /** "All Notifications" switches every type; the four types on again switch it back on. The live streams' notices ask these. */
    @Test
    fun theNotificationSwitches() {
        // The four types are listed in order: trade, order, news, general. types[3] is the general
        // switch.
        val types = listOf(R.string.tradeNotificationPreferenceKey, R.string.orderNotificationPreferenceKey,
            R.string.newsNotificationPreferenceKey, R.string.generalNotificationPreferenceKey)
        val page = page(settings(), R.string.selectNotificationTypePreferenceKey)
        // Reads the checked state from the preference object at the key, not from its view.
        fun on(key: Int) = (page.adapter.getItem((0 until page.adapter.count).first { (page.adapter.getItem(it) as Preference).key == main.getString(key) }) as SwitchPreference).isChecked
        tap(page, R.string.notificationPreferenceKey)
        // Turning the master switch off turns every type off with it.
        assertFalse(types.any { on(it) } || on(R.string.notificationPreferenceKey))
        assertFalse(PriceFormatter.isOrderAllowed(main))
        // Three types on are not enough. The master stays off, and orders stay off too, since the
        // master is off.
        types.take(3).forEach { tap(page, it) }
        assertFalse(on(R.string.notificationPreferenceKey))
        assertFalse(PriceFormatter.isOrderAllowed(main))
        tap(page, types[3])
        // The fourth type on brings the master back on.
        assertTrue(on(R.string.notificationPreferenceKey))
        assertTrue(PriceFormatter.isOrderAllowed(main) && PriceFormatter.isNewsAllowed(main))
    }

    /** Default Setting opens the main screen's list of segments; the product type picked for NSECM is the one orders start with. */
    @Test
    fun aDefaultProductTypeForTheOrders() {
        // Set before the screen opens, so its spinners report only real changes of selection.
        System.setProperty("robolectric.useRealSpinnerSelection", "true")
        val settings = settings()
        tap(page(settings, R.string.settingPreferenceKey), R.string.settingDefaultTypeKey)
        val screen = Phone.follow(settings)!!.get() as MainActivity
        // Re-reads the bound children on every call, since the list fills after the screen opens.
        // orEmpty gives no rows while the list is missing.
        val rows = { screen.findViewById<RecyclerView>(R.id.defaultSettingRecyclerView)?.let { list -> (0 until list.childCount).map { list.getChildAt(it) } }.orEmpty() }
        // Only the bound children are searched, so the NSECM row must be laid out.
        Phone.settle { rows().any { it.findViewById<TextView>(R.id.tvExchangeSegment).text == "NSECM" } }
        val product = rows().first { it.findViewById<TextView>(R.id.tvExchangeSegment).text == "NSECM" }.findViewById<Spinner>(R.id.spinnerProductType)
        product.setSelection((0 until product.count).first { product.getItemAtPosition(it) == "MIS" })
        // Waits until the choice is stored before a new OrderPresenter reads it.
        Phone.settle { screen.viewModel.dataManager.getNsecmProductTypeDefaultSetting() == "MIS" }
        // A fresh OrderPresenter resolves the product type for NSECM from the stored default.
        assertEquals("MIS", OrderPresenter(screen.viewModel.dataManager, screen.viewModel.schedulerProvider).resolveProductType("NSECM"))
    }

    @Test
    fun backOfficeOpensTheBrokersPageForTheUser() {
        main.selectParentMenu(9) // POST /common/backoffice
        // The page URL is the server's base URL with the user id as a query parameter.
        assertEquals(Phone.server.baseUrl() + "backoffice?userID=CLIENT1", page())
    }

    @Test
    fun aReferralIsSentAndCountedInTheRewards() {
        // Group 1, child 3 of the drawer is Refer and Earn, going by the title waited for next.
        main.selectMenuItem(1, 3)
        assertTrue(shows("Refer and Earn"))
        main.findViewById<EditText>(R.id.editNameReferEarn).setText("Ravi Kumar")
        main.findViewById<EditText>(R.id.editMobileNumReferEarn).setText("9876543210")
        main.findViewById<EditText>(R.id.editEmailReferEarn).setText("ravi@example.com")
        SnackbarHelper.setCurrentSnackbar(null) // one an earlier test left up (the helper keeps it) would hold this one back
        main.findViewById<View>(R.id.btnReferAndEarn).performClick()
        assertTrue(shows("Referral sent"))
        main.findViewById<View>(R.id.icon_filter).performClick() // the rewards: POST /referandearn/status
        // Waits until the pending count reads 1, meaning the status reply for the referral has
        // been shown.
        Phone.settle(20000) { main.findViewById<TextView>(R.id.txtPendingCount)?.text?.toString() == "1" }
        // Read in the order success, pending, rejected.
        assertEquals(listOf("0", "1", "0"), listOf(R.id.txtSuccessCount, R.id.txtPendingCount, R.id.txtRejectedCount)
            .map { main.findViewById<TextView>(it).text.toString() })
        // The rewards list shows the referral just sent, with its details and a Pending status.
        assertTrue(Phone.screen(main).containsAll(listOf("Ravi Kumar", "ravi@example.com", "Pending")))
    }

    @Test
    fun aNameTooShortIsRefusedBeforeSending() {
        main.selectMenuItem(1, 3)
        assertTrue(shows("Refer and Earn"))
        // Four characters is below the five-character minimum, so the form refuses before anything
        // is sent. The other fields are left empty.
        main.findViewById<EditText>(R.id.editNameReferEarn).setText("Ravi")
        main.findViewById<View>(R.id.btnReferAndEarn).performClick()
        assertTrue(shows(main.getString(R.string.length_must_be_at_least_5_characters_long)))
    }

    @Test
    fun feedbackIsMailedToTheBrokersDesk() {
        // Group 1, child 6 is Feedback, going by the label waited for next.
        main.selectMenuItem(1, 6)
        assertTrue(shows(main.getString(R.string.lbl_write_message)))
        main.findViewById<EditText>(R.id.edtMsgFeedback).setText("Charts load slowly")
        main.findViewById<View>(R.id.btnSendFeedback).performClick()
        // The started intent carries the mail intent under EXTRA_INTENT, as a chooser does. The
        // mail intent is unwrapped from it.
        val mail = shadowOf(main).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, mail.action)
        assertArrayEquals(arrayOf("support@example.com"), mail.getStringArrayExtra(Intent.EXTRA_EMAIL))
        // Both the subject and the body carry the logged-in user id.
        assertEquals("Feedback from - CLIENT1", mail.getStringExtra(Intent.EXTRA_SUBJECT))
        assertEquals("CLIENT1 : Charts load slowly", mail.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun importantLinksHideAccountOpeningFromAClient() {
        main.selectParentMenu(10) // Links
        assertTrue(shows("Exchange circulars"))
        // A client sees no account-opening link.
        assertFalse("Open an account" in Phone.screen(main))
        // findViewHolderForAdapterPosition returns null for a row not laid out, so the !! needs
        // the first row on screen.
        main.findViewById<RecyclerView>(R.id.impLinksRecyclerView).findViewHolderForAdapterPosition(0)!!
            .itemView.performClick()
        assertEquals(Phone.server.baseUrl() + "circulars", page())
    }

    @Test
    fun aBrokerPlanIsBought() {
        // Group 1, child 2 is the broker subscription page.
        main.selectMenuItem(1, 2)
        assertTrue(shows("Rs. 499/ "))
        // Buys the plan on the page shown, which is the first plan.
        main.findViewById<View>(R.id.buyBtnBackground).performClick()
        Phone.settle(20000) { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Subscribed to Research Basic", ShadowToast.getTextOfLatestToast()) // the page shown, the first
    }

    /**
     * The main screen's idle check as it opens and as it comes back: a session idle under 15 minutes goes on (its time
     * refreshed), one idle longer ends when the paused screen resumes.
     */
    @Test
    fun aSessionIdleOver15MinutesEnds() {
        val session = main.viewModel.dataManager
        assertTrue(System.currentTimeMillis() - session.getLastLoginTime() < 60000) // the login's time, not the server's text
        // Set to 14 minutes ago, under the 15-minute limit.
        session.setLastLoginTime(System.currentTimeMillis() - 14 * 60000)
        // Opening a new main screen runs the idle check as the screen opens.
        val again = Phone.start(Intent(main, MainActivity::class.java))
        assertTrue((again.get() as MainActivity).viewModel.isNotGuest())
        // The session goes on, and its time is refreshed to now.
        assertTrue(System.currentTimeMillis() - session.getLastLoginTime() < 60000)
        // Set to 16 minutes ago, over the limit.
        session.setLastLoginTime(System.currentTimeMillis() - 16 * 60000)
        // Pausing and resuming runs the idle check again, this time on resume.
        again.pause().resume()
        // Read through the first screen's presenter, which reports a guest once the session has
        // ended.
        assertFalse(main.viewModel.isNotGuest())
        assertEquals(main.getString(R.string.session_is_expire_please_login_again),
            ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.txtMessage).text.toString())
    }
}
