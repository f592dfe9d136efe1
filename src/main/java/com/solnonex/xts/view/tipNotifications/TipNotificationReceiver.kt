/*
 * Turns an incoming push broadcast's extras into three outputs: an intent that opens MainActivity,
 * a local "tipNotificationUpdate" broadcast carrying the same fields, and a shown notification.
 * onReceive filters broadcasts by action and hands the extras bundle to showNotification. Each
 * extra is read as a string with null carried through, so a missing key gives a null extra. A
 * nonempty "action" value makes the message a tip notification with one action entry keyed by that
 * value; otherwise it is a general notification.
 */
package com.solnonex.xts.view.tipNotifications

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.ssbpl.xts.R
import com.solnonex.xts.view.main.MainActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import unnamed.AppLogger
import unnamed.NotificationPresenter
import java.util.Random

class TipNotificationReceiver : BroadcastReceiver() {

    fun showNotification(context: Context, extras: Bundle?) {

        // The id ranges from 0 to 4999 and goes into both intents and the notification so they all
        // name the same notification; two messages can draw the same id.
        val notificationId = Random().nextInt(5000)

        val intent = Intent(context, MainActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // This is the action for tip messages; it is overwritten below when the message is
        // general.
        intent.action = "PLACEORDER"
        intent.putExtra("NOTIFICATION_TITLE", extras?.get("title")?.toString())
        intent.putExtra("NOTIFICATION_BODY", extras?.get("body")?.toString())
        intent.putExtra("Action", extras?.get("action")?.toString())
        intent.putExtra("NOTIFICATION_ID", notificationId)
        intent.putExtra("exchangeSegment", extras?.get("exchangeSegment")?.toString())
        intent.putExtra("exchangeInstrumentID", extras?.get("exchangeInstrumentID")?.toString())
        intent.putExtra("entryPrice", extras?.get("entryPrice")?.toString())
        intent.putExtra("selectedProduct", extras?.get("selectedProduct")?.toString())
        intent.putExtra("profitTarget", extras?.get("profitTarget")?.toString())
        intent.putExtra("selectedOrder", extras?.get("selectedOrder")?.toString())
        intent.putExtra("stopLoss", extras?.get("stopLoss")?.toString())

        AppLogger
            .log("TipNotification changes: ${extras?.get("entryPrice")?.toString()} ${extras?.get("selectedProduct")?.toString()}")

        val nIntent = Intent("tipNotificationUpdate")

        val pendingIntents = HashMap<String, Intent>()

        // A null bundle, a missing key or an empty value all count as general, and pendingIntents
        // then stays empty.
        if (extras?.get("action")?.toString().isNullOrEmpty()) {
            intent.action = "General Notification"
            nIntent.putExtra("Notification Type", "General Notification")
        } else {
            nIntent.putExtra("Notification Type", "Tip Notification")
            // The !! cannot throw, because this branch runs only when the action string is
            // nonempty; the same intent object is also passed separately below.
            pendingIntents[extras?.get("action")?.toString()!!] = intent
        }

        nIntent.putExtra("NOTIFICATION_TITLE", extras?.get("title")?.toString())
        nIntent.putExtra("NOTIFICATION_BODY", extras?.get("body")?.toString())
        nIntent.putExtra("Action", extras?.get("action")?.toString())
        nIntent.putExtra("NOTIFICATION_ID", notificationId)
        nIntent.putExtra("exchangeSegment", extras?.get("exchangeSegment")?.toString())
        nIntent.putExtra("exchangeInstrumentID", extras?.get("exchangeInstrumentID")?.toString())
        nIntent.putExtra("entryPrice", extras?.get("entryPrice")?.toString())
        nIntent.putExtra("selectedProduct", extras?.get("selectedProduct")?.toString())
        nIntent.putExtra("profitTarget", extras?.get("profitTarget")?.toString())
        nIntent.putExtra("selectedOrder", extras?.get("selectedOrder")?.toString())
        nIntent.putExtra("stopLoss", extras?.get("stopLoss")?.toString())
        // Local listeners get the broadcast before the notification is shown; only "Notification
        // Type" is absent from the activity intent.
        LocalBroadcastManager.getInstance(context).sendBroadcast(nIntent)

        // If the extras are null or lack a title or body, the missing text is shown as empty.
        NotificationPresenter().showActionNotification(
            context, extras?.get("title")?.toString().orEmpty(),
            extras?.get("body")?.toString().orEmpty(), notificationId, R.drawable.notification, pendingIntents, intent
        )
    }

    override fun onReceive(context: Context, intent: Intent) {
        // A null action compares as null rather than true, so such broadcasts are ignored.
        if(intent.action?.startsWith("com.google.android.c2dm.intent.RECEIVE") == true)
            showNotification(context, intent.extras)
    }

}
