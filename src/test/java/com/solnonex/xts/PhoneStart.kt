/*
 * Robolectric tests of app start-up on a local phone host, each booted and shut down inside its
 * own test. The first launches the launcher activity and follows each next activity, printing each
 * one. It checks that the first two are the splash and login screens. The second logs in as
 * CLIENT1 and checks that the result is the main activity.
 */
package com.solnonex.xts

import android.app.Activity
import com.solnonex.xts.host.Phone
import com.solnonex.xts.view.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The start, as a phone runs it: the launcher entry of the manifest, then each screen the app itself opens next,
 * printed as it shows; against the stand-in server.
 */
@RunWith(RobolectricTestRunner::class)
class PhoneStart {

    @Test
    fun splashThenLogin() {
        Phone.boot()
        try {
            var activity: Activity? = Phone.launch().get()
            val screens = ArrayList<String>()
            // Stops when follow returns null or after five screens; size ≤ 4 still admits a fifth.
            // Each step waits up to 4000 ms.
            while (activity != null && screens.size <= 4) {
                screens.add(activity.javaClass.name)
                Phone.print(activity)
                activity = Phone.follow(activity, 4000)?.get()
            }
            // Only the first two screens are asserted. Any later ones are printed but not checked.
            assertEquals(listOf(SplashActivity::class.java.name, "com.solnonex.xts.view.login.LoginActivity"), screens.take(2))
        } finally {
            // finally shuts the host down even when an assertion fails, so the next test can boot
            // cleanly.
            Phone.shutdown()
        }
    }

    @Test
    fun clientLogsInToTheMainScreen() {
        Phone.boot()
        try {
            val main = Phone.login("CLIENT1")
            Phone.print(main)
            assertEquals("com.solnonex.xts.view.main.MainActivity", main.javaClass.name)
        } finally {
            Phone.shutdown()
        }
    }
}
