/*
 * Robolectric tests of SplashActivity against the phone host's server. Each test boots the host,
 * and @After shuts it down. The tests set the server's apk version or stop it, or write user type
 * and launch date into the app's preferences. Then they launch the launcher activity and check the
 * dialog shown, the next activity and the preference values the splash left behind.
 */
package com.solnonex.xts

import android.app.Application
import android.content.DialogInterface
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.solnonex.xts.host.Phone
import com.ssbpl.xts.R
import java.text.SimpleDateFormat
import java.util.Date
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import unnamed.MarketDataService
import unnamed.SessionPreferences

/** SplashActivity's rules: the version check against common/apkversion, the day's first launch, the route to login. */
@RunWith(RobolectricTestRunner::class)
class SplashTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private lateinit var prefs: SessionPreferences

    @Before
    fun boot() {
        Phone.boot()
        // Opens the same preference file the splash reads, so values written here are the ones it
        // sees on launch.
        prefs = SessionPreferences(app, "Xts_pref")
    }

    @After
    fun shutdown() = Phone.shutdown()

    /** A forced update stops at its dialog; an optional one can be declined. (PhoneStart goes on with no update.) */
    @Test
    fun forcedUpdateStopsAtTheUpdateDialogAnOptionalOneIsDeclined() {
        Phone.server.setApkVersion("2.0.0", true)
        val splash = Phone.launch().get()
        // Waits up to 4000 ms for any dialog to appear.
        Phone.settle(4000) { ShadowDialog.getLatestDialog() != null }
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertEquals(app.getString(R.string.newUpdate), shadowOf(dialog as android.app.AlertDialog).message.toString())
        // No next activity within 1000 ms means the forced update blocks the way on.
        assertNull(Phone.next(splash, 1000))

        Phone.server.setApkVersion("1.1.1", false)
        val again = Phone.launch().get()
        // Waits for a new dialog, not the one from the forced update, and for it to be showing.
        Phone.settle(4000) { ShadowDialog.getLatestDialog().let { it != dialog && it.isShowing } }
        (ShadowDialog.getLatestDialog() as android.app.AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        assertEquals("com.solnonex.xts.view.login.LoginActivity", Phone.next(again)!!.component!!.className)
    }

    /** The day's first launch clears the old session; a later one the same day keeps it. */
    @Test
    fun firstLaunchOfTheDayClearsTheOldSessionALaterOneKeepsIt() {
        prefs.setUserType(MarketDataService.UserType.USER_TYPE_LOGIN)
        // A past launch date makes this launch the day's first.
        prefs.setLaunchDate("01/01/2000")
        val next = Phone.next(Phone.launch().get())!!
        assertEquals("com.solnonex.xts.view.login.LoginActivity", next.component!!.className)
        assertEquals("login", next.getStringExtra("selectedLoginFragment"))
        // The old session is cleared by resetting the user type to guest, and the launch date
        // becomes today in dd/MM/yyyy form.
        assertEquals(MarketDataService.UserType.USER_TYPE_GUEST.code, prefs.getUserType())
        assertEquals(SimpleDateFormat("dd/MM/yyyy").format(Date()), prefs.getLaunchDate())

        // Same day, so a launch after setting login again must keep that type.
        prefs.setUserType(MarketDataService.UserType.USER_TYPE_LOGIN)
        assertEquals("com.solnonex.xts.view.login.LoginActivity", Phone.next(Phone.launch().get())!!.component!!.className)
        assertEquals(MarketDataService.UserType.USER_TYPE_LOGIN.code, prefs.getUserType())
    }

    @Test
    fun serverDownOffersRetry() {
        Phone.server.stop()
        val splash = Phone.launch().get()
        Phone.settle(4000) { ShadowDialog.getLatestDialog() != null }
        val message = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.txtMessage)
        assertEquals(app.getString(R.string.could_not_connect_to_the_server), message.text.toString())
        // After the connection error no next activity appears within 500 ms.
        assertNull(Phone.next(splash, 500))
    }
}
