/*
 * Builds and posts notifications through one NotificationCompat.Builder. The builder is created
 * during construction and reused by every build method, so a setting from one call stays in place
 * for the next unless that call overwrites it. Construction also registers the default channel on
 * Android O and later. A caller gets a builder from one of the three build methods, then passes it
 * with an id to showNotification. The message counter lives in the companion, so every instance in
 * the process shares it.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Build
import android.text.Html
import androidx.core.app.NotificationCompat
import com.ssbpl.xts.R

import java.util.HashMap

class NotificationHelper(mContext: Context) : ContextWrapper(mContext) {
    /**
     * Fetched on first use, which lets the init block call it during construction.
     */
    val manager: NotificationManager by lazy {
        getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }
    /**
     * Assigned in init on every SDK level, so the !! uses in the build methods hold once
     * construction finishes.
     */
    private var builder: NotificationCompat.Builder? = null

    /**
     * Fills the shared builder with text, icons, auto-cancel and a content intent that opens
     * mIntent as an activity. The large icon is decoded from the largeIcon resource.
     */
    @SuppressLint("WrongConstant")
    fun buildStandardNotification(mContext: Context, mTitle: String, mContent: String, smallIcon: Int, largeIcon: Int, mIntent: Intent): NotificationCompat.Builder {
        val mVibrate = PriceFormatter.InstrumentMatchPredicate.isVibrateEnabled(mContext)


        val styledTitle = "<b>$mTitle</b>"
        val styleTitle = Html.fromHtml(styledTitle)
        // Request code derived from the current time
        val id = (System.currentTimeMillis() and 0xfffffffL).toInt()
        // From Lollipop on, the accent colour is applied, and the plain mTitle set at the end of
        // this branch replaces the bold title. Below Lollipop the bold title stays and no colour
        // is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder!!.setContentText(mContent)
            builder!!.setContentTitle(styleTitle)
            builder!!.setSmallIcon(smallIcon)
            builder!!.color = PriceFormatter.InstrumentMatchPredicate.getThemeColor(mContext, R.attr.colorAccent)
            builder!!.setLargeIcon(BitmapFactory.decodeResource(resources, largeIcon))
            builder!!.setAutoCancel(true)
            val flags = PendingIntent.FLAG_MUTABLE

            val resultPendingIntent = PendingIntent.getActivity(mContext, id, mIntent, flags)
            builder!!.setContentIntent(resultPendingIntent)
            builder!!.setContentTitle(mTitle)
        } else {
            builder!!.setContentText(mContent)
            builder!!.setContentTitle(styleTitle)
            builder!!.setSmallIcon(smallIcon)
            builder!!.setLargeIcon(BitmapFactory.decodeResource(resources, largeIcon))
            builder!!.setAutoCancel(true)
            val pendingIntent = PendingIntent.getActivity(mContext, id, mIntent, PendingIntent.FLAG_ONE_SHOT)
            builder!!.setContentIntent(pendingIntent)
        }
        // Default sound and vibration are added only when the setting is on. Because the builder
        // is shared, defaults set by an earlier call are not cleared when the setting is off.
        if (mVibrate) {
            builder!!.setDefaults(Notification.DEFAULT_SOUND or Notification.DEFAULT_VIBRATE)
            return builder!!
        }
        return builder!!
    }

    /**
     * Follows the same steps as the standard builder, with three differences: the large icon is
     * always the logo resource, the bitmap is shown through BigPictureStyle with mContent as its
     * summary, and both branches use FLAG_ONE_SHOT.
     */
    fun buildBigPictureNotification(mContext: Context, mTitle: String, mContent: String, smallIcon: Int, bigPicture: Bitmap, mIntent: Intent): NotificationCompat.Builder {
        val mVibrate = PriceFormatter.InstrumentMatchPredicate.isVibrateEnabled(mContext)

        val styledTitle = "<b>$mTitle</b>"
        val styleTitle = Html.fromHtml(styledTitle)
        // Masking keeps the low 28 bits, so the request code fits in a non-negative Int. Two calls
        // in the same millisecond get the same code.
        val id = (System.currentTimeMillis() and 0xfffffffL).toInt()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder!!.setContentText(mContent)
            builder!!.setContentTitle(styleTitle)
            builder!!.setSmallIcon(smallIcon)
            builder!!.setLargeIcon(BitmapFactory.decodeResource(resources, R.drawable.logo))
            builder!!.color = PriceFormatter.InstrumentMatchPredicate.getThemeColor(mContext, R.attr.colorAccent)
            val bigPictureStyle = NotificationCompat.BigPictureStyle()
            bigPictureStyle.bigPicture(bigPicture)
            bigPictureStyle.setSummaryText(mContent)
            builder!!.setStyle(bigPictureStyle)
            builder!!.setAutoCancel(true)
            val pendingIntent = PendingIntent.getActivity(mContext, id, mIntent, PendingIntent.FLAG_ONE_SHOT)
            builder!!.setContentIntent(pendingIntent)
            builder!!.setContentTitle(mTitle)
        } else {
            builder!!.setContentText(mContent)
            builder!!.setContentTitle(styleTitle)
            builder!!.setSmallIcon(smallIcon)
            builder!!.setLargeIcon(BitmapFactory.decodeResource(resources, R.drawable.logo))
            val bigPictureStyle = NotificationCompat.BigPictureStyle()
            bigPictureStyle.bigPicture(bigPicture)
            bigPictureStyle.setSummaryText(mContent)
            builder!!.setStyle(bigPictureStyle)
            builder!!.setAutoCancel(true)
            val pendingIntent = PendingIntent.getActivity(mContext, id, mIntent, PendingIntent.FLAG_ONE_SHOT)
            builder!!.setContentIntent(pendingIntent)
        }
        if (mVibrate) {
            builder!!.setDefaults(Notification.DEFAULT_SOUND or Notification.DEFAULT_VIBRATE)
            return builder!!
        }
        return builder!!
    }

    /**
     * Shows a running message count as the text and the full mContent in BigTextStyle. It also
     * adds one action button per map entry, labelled with the entry's key and opening the entry's
     * intent.
     */
    @SuppressLint("NewApi")
    fun buildMessagingNotification(mContext: Context, mTitle: String, mContent: String, smallIcon: Int, mActions: HashMap<String, Intent>, intent: Intent): NotificationCompat.Builder {
        val mVibrate = PriceFormatter.InstrumentMatchPredicate.isVibrateEnabled(mContext)
        val id = (System.currentTimeMillis() and 0xfffffffL).toInt()

        // The shared unread counter grows with every message notification
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Because of the pre-increment, the first message shows "1 new messages" and the third
            // shows "3 new messages". Nothing in this class resets the count.
            builder!!.setContentText((++unreadCount).toString() + " new messages")
            builder!!.setContentTitle(mTitle)
            val bigTextStyle = NotificationCompat.BigTextStyle()
            bigTextStyle.bigText(mContent)
            builder!!.setStyle(bigTextStyle)
            builder!!.setSmallIcon(smallIcon)
            builder!!.setLargeIcon(BitmapFactory.decodeResource(resources, R.drawable.logo))
            builder!!.setAutoCancel(true)
            // On M and later the intents are ONE_SHOT and IMMUTABLE: each can be sent once, and
            // its Intent cannot be filled in by the code that sends it.
            val pendingIntent = PendingIntent.getActivity(mContext, id, intent, PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE)
            builder!!.setContentIntent(pendingIntent)
            builder!!.setContentTitle(mTitle)
            for (key in mActions.keys) {
                // Actions reuse the content intent's request code. Android treats PendingIntents
                // with the same request code and filter-equal Intents as one, so actions whose
                // intents differ only in extras share a PendingIntent.
                val actionIntent = PendingIntent.getActivity(mContext, id, mActions[key], PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE)
                builder!!.addAction(smallIcon, key, actionIntent)
            }
        } else {
            builder!!.setContentText((++unreadCount).toString() + " new messages")
            builder!!.setContentTitle(mTitle)
            val bigTextStyle = NotificationCompat.BigTextStyle()
            bigTextStyle.bigText(mContent)
            builder!!.setStyle(bigTextStyle)
            builder!!.setSmallIcon(smallIcon)
            builder!!.setLargeIcon(BitmapFactory.decodeResource(resources, R.drawable.logo))
            builder!!.setAutoCancel(true)

            val pendingIntent = PendingIntent.getActivity(mContext, id, intent, PendingIntent.FLAG_ONE_SHOT)
            builder!!.setContentIntent(pendingIntent)
            builder!!.setContentTitle(mTitle)
            for (key in mActions.keys) {
                val actionIntent = PendingIntent.getActivity(mContext, id, mActions[key], PendingIntent.FLAG_ONE_SHOT)
                builder!!.addAction(smallIcon, key, actionIntent)
            }

        }
        if (mVibrate) {
            builder!!.setDefaults(Notification.DEFAULT_SOUND or Notification.DEFAULT_VIBRATE)
            return builder!!
        }
        return builder!!
    }

    fun cancelNotification(id: Int) {
        manager.cancel(id)
    }

    fun cancelAllNotifications() {
        manager.cancelAll()
    }

    /**
     * build() takes the builder's current state. Posting again with the same id replaces the
     * earlier notification.
     */
    fun showNotification(id: Int, notification: NotificationCompat.Builder) {
        manager.notify(id, notification.build())
    }

    companion object {

        /**
         * Channel id used both for the channel created in init and for the builder.
         */
        var defaultChannelId = "default"
        /**
         * Process-wide message count. Each messaging build increments it, and init reads it for
         * setNumber.
         */
        private var unreadCount = 0
    }

    /**
     * This block runs after the builder property's null initializer because it is declared later;
     * if it moved above that declaration, the initializer would wipe the builder. On O and later
     * it registers the channel with default importance, private lock-screen visibility and badges.
     * Creating a channel whose id already exists only updates that channel.
     */
    init {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationChannel = NotificationChannel(defaultChannelId, "XTS", NotificationManager.IMPORTANCE_DEFAULT)
            notificationChannel.lightColor = Color.GREEN
            notificationChannel.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
            notificationChannel.setShowBadge(true)
            manager.createNotificationChannel(notificationChannel)
            builder = NotificationCompat.Builder(mContext, defaultChannelId)
            // The badge number is the count at construction time and is not set again as messages
            // arrive.
            builder!!.setNumber(unreadCount)
        } else {
            builder = NotificationCompat.Builder(mContext, defaultChannelId)
        }
    }

}
