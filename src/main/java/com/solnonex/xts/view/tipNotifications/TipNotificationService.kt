/*
 * Handles push messages delivered through PushMessagingService, building a MainActivity intent, a
 * local "tipNotificationUpdate" broadcast and a shown notification that share one random id. It
 * follows the same steps as TipNotificationReceiver, but title and body come from the message's
 * notification payload while the trade fields come from its data map. A missing data key gives a
 * null extra. A nonempty "action" decides between a tip notification with one action entry and a
 * general one. onNewToken only logs the refreshed token.
 */
package com.solnonex.xts.view.tipNotifications

import android.annotation.SuppressLint
import android.content.Intent
import android.util.Log
import com.google.firebase.messaging.RemoteMessage
import com.ssbpl.xts.R
import com.solnonex.xts.view.main.MainActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import unnamed.AppLogger
import unnamed.NotificationPresenter
import unnamed.PushMessagingService
import java.util.Random

@SuppressLint("Registered")
class TipNotificationService : PushMessagingService() {

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // The base class handles the message first, before this notification is built.
        super.onMessageReceived(remoteMessage)
        AppLogger.log("From: " + remoteMessage.from)
        // The data map holds string keys and string values, and a lookup for an absent key returns
        // null.
        val extras = remoteMessage.data

        extras.isEmpty()
        doNothing()

        // The id ranges from 0 to 4999 and is shared by both intents and the notification.
        val notificationId = Random().nextInt(5000)

        val intent = Intent(this, MainActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.action = "PLACEORDER"
        // An empty title or body is used when the message has no notification payload or that
        // payload lacks a title or body.
        val title = remoteMessage.notification?.title ?: ""
        val body = remoteMessage.notification?.body ?: ""
        intent.putExtra("NOTIFICATION_TITLE",title)
        intent.putExtra("NOTIFICATION_BODY",body)
        intent.putExtra("Action",extras["action"])
        intent.putExtra("NOTIFICATION_ID",notificationId)
        intent.putExtra("exchangeSegment", extras["exchangeSegment"])
        intent.putExtra("exchangeInstrumentID", extras["exchangeInstrumentID"])
        intent.putExtra("entryPrice", extras["entryPrice"])
        intent.putExtra("selectedProduct", extras["selectedProduct"])
        intent.putExtra("profitTarget", extras["profitTarget"])
        intent.putExtra("selectedOrder", extras["selectedOrder"])
        intent.putExtra("stopLoss", extras["stopLoss"])

        AppLogger.log("TipNotification changes: ${extras["entryPrice"]} ${extras["selectedProduct"]}")

        val nIntent = Intent("tipNotificationUpdate")

        val pendingIntents = HashMap<String, Intent>()

        // A missing or empty action means a general notification, the intent action is replaced,
        // and pendingIntents stays empty.
        if (extras["action"].isNullOrEmpty()) {
            intent.action = "General Notification"
            nIntent.putExtra("Notification Type", "General Notification")
        } else {
            nIntent.putExtra("Notification Type", "Tip Notification")
            // The !! cannot throw here, since this branch runs only for a nonempty action; the
            // same intent is also passed on its own below.
            pendingIntents[extras["action"]!!] = intent
        }

        // Title and body come from the notification payload, when present, while the trade fields
        // come from the data map.
        nIntent.putExtra("NOTIFICATION_TITLE", title)
        nIntent.putExtra("NOTIFICATION_BODY", body)
        nIntent.putExtra("Action", extras["action"])
        nIntent.putExtra("NOTIFICATION_ID", notificationId)
        nIntent.putExtra("exchangeSegment", extras["exchangeSegment"])
        nIntent.putExtra("exchangeInstrumentID", extras["exchangeInstrumentID"])
        nIntent.putExtra("entryPrice", extras["entryPrice"])
        nIntent.putExtra("selectedProduct", extras["selectedProduct"])
        nIntent.putExtra("profitTarget", extras["profitTarget"])
        nIntent.putExtra("selectedOrder", extras["selectedOrder"])
        nIntent.putExtra("stopLoss", extras["stopLoss"])
        // The service itself serves as the context for the local broadcast manager.
        LocalBroadcastManager.getInstance(this).sendBroadcast(nIntent)

        // The notification is built with the application context rather than the service instance.
        NotificationPresenter().showActionNotification(applicationContext,title,
            body,notificationId,R.drawable.notification,pendingIntents,intent)

    }

    override fun onNewToken(token: String) {
        // The token is logged under an empty tag.
        Log.d("", "Refreshed token: $token")
        sendRegistrationTokenToServer2(token)
    }

    /**
     * Only logs the token; nothing is sent anywhere.
     */
    fun sendRegistrationTokenToServer2(token: String?) {
        Log.d("", "sendRegistrationTokenToServer($token)")
    }

    /**
     * Defers entirely to the base class.
     */
    override fun onDeletedMessages() {
        super.onDeletedMessages()
    }

    fun doNothing() {}

}
