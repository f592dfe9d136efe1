/*
 * Drives TipNotificationService directly with hand-built RemoteMessages and checks both things a
 * push does: a local "tipNotificationUpdate" broadcast to the rest of the app, and a posted
 * notification whose tap intent is read back. push builds the message and deliver listens,
 * delivers and then drains the main looper before returning what was heard. The class runs on a
 * plain Application, and only the badge test swaps in App and boots the whole app through Phone.
 * That test shuts down in its own finally, because the class has no @After.
 */
package com.solnonex.xts.view.tipNotifications

import android.app.Application
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.firebase.messaging.RemoteMessage
import com.solnonex.xts.App
import com.solnonex.xts.host.Phone
import com.solnonex.xts.view.main.MainActivity
import com.ssbpl.xts.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A push delivered to the push service: the app is told in-process and the user sees a notification that opens the order. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TipNotificationServiceTest {

    private val app: Application = RuntimeEnvironment.getApplication()

    /**
     * The gcm.n keys give every message the same notification title and body; the entries of data
     * are added beside them as plain keys, so with emptyMap the message carries no "action".
     */
    private fun push(data: Map<String, String>): RemoteMessage {
        val bundle = Bundle()
        bundle.putString("gcm.n.e", "1")
        bundle.putString("gcm.n.title", "NIFTY call")
        bundle.putString("gcm.n.body", "Buy RELIANCE above 2500")
        data.forEach { (key, value) -> bundle.putString(key, value) }
        return RemoteMessage(bundle)
    }

    private fun deliver(message: RemoteMessage): List<Intent> {
        val received = ArrayList<Intent>()
        // Registered before delivery so the broadcast cannot be sent before anyone listens.
        LocalBroadcastManager.getInstance(app).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                received.add(intent)
            }
        }, IntentFilter("tipNotificationUpdate"))
        // Robolectric builds and creates the service so it has a context, and the message is
        // handed to onMessageReceived directly rather than through Firebase.
        Robolectric.buildService(TipNotificationService::class.java).create().get().onMessageReceived(message)
        // LocalBroadcastManager hands broadcasts out from the main looper, so the receiver sees
        // nothing until the looper is idled.
        shadowOf(Looper.getMainLooper()).idle()
        return received
    }

    @Test
    fun aTipWithAnActionOpensTheOrderAndTellsTheApp() {
        val received = deliver(push(mapOf("action" to "BUY", "exchangeSegment" to "1", "exchangeInstrumentID" to "2885",
            "entryPrice" to "2500", "selectedProduct" to "CNC", "profitTarget" to "2600", "selectedOrder" to "LIMIT", "stopLoss" to "2450")))

        // single() also requires that exactly one broadcast was sent.
        assertEquals("Tip Notification", received.single().getStringExtra("Notification Type"))
        assertEquals("2885", received.single().getStringExtra("exchangeInstrumentID"))
        val shown = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        // The shadow of the notification's PendingIntent gives back the intent a tap would start.
        val tap = shadowOf(shown.contentIntent).savedIntent
        assertEquals("PLACEORDER", tap.action)
        assertEquals("com.solnonex.xts.view.main.MainActivity", tap.component!!.className)
        assertEquals("BUY", tap.getStringExtra("Action"))
    }

    /** After launcher, splash and login, the main screen (not only the process's first screen) counts each push on its badge. */
    @Test
    @Config(application = App::class)
    fun theMainScreenOpenedByTheLoginCountsThePushes() {
        Phone.boot()
        try {
            val main = Phone.login("PINUSER") as MainActivity
            // Read before the pushes, so whatever count the login left does not matter: from 0,
            // two pushes must give 2.
            val counted = main.getNotificationCount()
            // Each push goes to a fresh service instance, as separate deliveries would.
            repeat(2) { Robolectric.buildService(TipNotificationService::class.java).create().get().onMessageReceived(push(emptyMap())) }
            // The count reaches the main screen asynchronously, so the test waits for it before
            // asserting.
            Phone.settle { main.getNotificationCount() == counted + 2 }
            assertEquals(counted + 2, main.getNotificationCount())
            // The toolbar's badge shows that count.
            val badge = main.findViewById<TextView>(R.id.notificationCount)
            // Text and visibility are compared as one pair, so a right number on a hidden badge
            // still fails.
            assertEquals("${counted + 2}" to View.VISIBLE, badge.text.toString() to badge.visibility)
        } finally {
            Phone.shutdown()
        }
    }

    @Test
    fun aPushWithoutAnActionIsAGeneralNotification() {
        val received = deliver(push(emptyMap()))

        assertEquals("General Notification", received.single().getStringExtra("Notification Type"))
        val shown = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("General Notification", shadowOf(shown.contentIntent).savedIntent.action)
    }
}
