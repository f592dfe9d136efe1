/*
 * Checks that a gateway time-out on any of three login-screen calls sends the app back to the
 * splash screen, and that this splash then does nothing more. Each test has the stub server time
 * out one path and drives the login screen's fields and buttons. It then calls splashStopsThere,
 * which reads the activity the login screen starts, plants a different saved URL and starts that
 * splash itself. boot runs before every test and down after it, so each test begins on a freshly
 * reached login screen.
 */
package com.solnonex.xts.view.splash

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.EditText
import com.solnonex.xts.host.Phone
import com.solnonex.xts.view.login.LoginActivity
import com.ssbpl.xts.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import unnamed.SocketUrlEndpoint

/**
 * The routes back to the splash screen with "serverURLReset" that run from the app's start: the gateway before the
 * server times out (HTTP 504 "Gateway Time-out", no body of the server's) on the client-id check (LoginFragment.showToast)
 * or on a guest's OTP request (GuestEmailLoginFragment.showNetworkError, GuestMobileLoginFragment.onFailure). The splash
 * then stops: it loads no saved server URL ("SET_URL"/"NewURL"), checks no version and opens nothing; no screen lets
 * the user enter a URL. (Settings' "Change Server" goes the same way, but the code takes it off the Settings screen.)
 */
@RunWith(RobolectricTestRunner::class)
class ServerUrlResetTest {

    private lateinit var login: LoginActivity

    @Before fun boot() {
        Phone.boot()
        // The launched activity is followed to the one it opens; that must be the login screen, or
        // the cast fails setup before the test body runs.
        login = Phone.follow(Phone.launch().get())!!.get() as LoginActivity
    }

    @After fun down() = Phone.shutdown()

    /**
     * Both helpers look the id up in the login screen's current layout, so the guest views can
     * only be used once they have appeared.
     */
    private fun type(id: Int, text: String) = login.findViewById<EditText>(id).setText(text)
    private fun click(id: Int) = login.findViewById<View>(id).performClick()

    /** The splash the app reopens: flagged, and stopped before the saved URL and the version check. */
    private fun splashStopsThere() {
        // Null, meaning the login screen started nothing within the limit, fails here on the !!.
        val reset = Phone.next(login, 20000)!!
        assertEquals(SplashActivity::class.java.name, reset.component!!.className)
        assertTrue(reset.getBooleanExtra("serverURLReset", false))
        assertTrue(reset.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        // Written before the splash starts: had the splash read this saved URL, the endpoint would
        // move to the stub's base plus "other/" and the last assertion would fail.
        login.getSharedPreferences("SET_URL", Context.MODE_PRIVATE).edit().putString("NewURL", Phone.server.baseUrl() + "other/").commit()
        // Taken before the splash starts, so the same-instance check below shows the splash added
        // no dialog of its own.
        val dialog = ShadowDialog.getLatestDialog()
        val splash = Phone.start(reset).get()
        assertNull(Phone.next(splash, 3000))
        assertSame(dialog, ShadowDialog.getLatestDialog())
        assertEquals(Phone.server.baseUrl().removeSuffix("/"), SocketUrlEndpoint.url())
    }

    @Test
    fun clientIdCheckTimedOutAtTheGateway() {
        Phone.server.gatewayTimeOut("auth/validateuser")
        type(R.id.editClientId, "CLIENT1")
        click(R.id.buttonValidate)
        splashStopsThere()
    }

    private fun guestOtpTimedOut(way: Int, field: Int, address: String, send: Int) {
        Phone.server.gatewayTimeOut("auth/otp")
        click(R.id.buttonGuestLogin)
        // The guest views appear only after the click, so each click waits until the next view
        // exists before using it.
        Phone.settle { login.findViewById<View>(way) != null }
        click(way)
        Phone.settle { login.findViewById<View>(field) != null }
        type(field, address)
        click(send)
        splashStopsThere()
    }

    @Test
    fun guestEmailOtpTimedOutAtTheGateway() =
        guestOtpTimedOut(R.id.buttonWithEmail, R.id.editGuestEmail, "guest@example.com", R.id.buttonEmailLogin)

    @Test
    fun guestMobileOtpTimedOutAtTheGateway() =
        guestOtpTimedOut(R.id.buttonWithMobile, R.id.editGuestMobile, "9876543210", R.id.buttonMobileLogin)
}
