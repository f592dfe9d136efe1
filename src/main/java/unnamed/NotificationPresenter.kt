/*
 * Shows and cancels system notifications through NotificationHelper. Each call creates a new
 * helper from the given context and stores it in helper. Plain and action notifications are built
 * and shown at once. Image notifications first load the URL as a bitmap with Glide. The listener
 * then shows a big-picture notification on success or a standard one on failure, so a notification
 * with that ID appears either way.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.ssbpl.xts.R

class NotificationPresenter {

    /**
     * Replaced on every call, so it only ever holds the helper for the most recent context.
     */
    lateinit var helper: NotificationHelper

    @SuppressLint("NewApi")
    fun showNotification(
        mContext: Context,
        mTitle: String,
        mContent: String,
        NOTIFICATION_ID: Int,
        smallIcon: Int,
        mIntent: Intent,
        priority: Int
    ) {
        helper = NotificationHelper(mContext)
        // R.drawable.logo is passed alongside the caller's small icon.
        helper.showNotification(
            NOTIFICATION_ID,
            helper.buildStandardNotification(mContext, mTitle, mContent, smallIcon, R.drawable.logo, mIntent)

        )
    }

    @SuppressLint("CheckResult")
    fun showImageNotification(
        mContext: Context,
        mTitle: String,
        mContent: String,
        NOTIFICATION_ID: Int,
        smallIcon: Int,
        mIntent: Intent,
        url: String
    ) {

        helper = NotificationHelper(mContext)
        // Glide loads asynchronously, so the notification is shown from the listener callbacks
        // rather than after submit returns.
        val futureTarget = Glide.with(mContext)
            .asBitmap()
            .load(url)
            .addListener(object : RequestListener<Bitmap> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Bitmap>?,
                    isFirstResource: Boolean
                ): Boolean {
                    // Falls back to the text-only notification so that a failed image download
                    // still notifies the user.
                    helper.showNotification(
                        NOTIFICATION_ID,
                        helper.buildStandardNotification(
                            mContext,
                            mTitle,
                            mContent,
                            smallIcon,
                            R.drawable.logo,
                            mIntent
                        )
                    )
                    // Returning true marks the failure as handled, so Glide does not pass it on to
                    // the target.
                    return true
                }

                override fun onResourceReady(
                    resource: Bitmap?,
                    model: Any?,
                    target: Target<Bitmap>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    helper.showNotification(
                        NOTIFICATION_ID,
                        helper.buildBigPictureNotification(mContext, mTitle, mContent, smallIcon, resource!!, mIntent)
                    )
                    // Returning false lets Glide continue delivering the bitmap to the target as
                    // usual.
                    return false
                }
            })

        // submit starts the load, and the returned future is not kept; the CheckResult suppression
        // covers this.
        futureTarget.submit()

    }

    fun showActionNotification(
        mContext: Context,
        mTitle: String,
        mContent: String,
        NOTIFICATION_ID: Int,
        smallIcon: Int,
        mActions: HashMap<String, Intent>,
        intent: Intent
    ) {
        // mActions maps label strings to intents and is handed to buildMessagingNotification
        // together with the content intent.
        helper = NotificationHelper(mContext)
        helper.showNotification(
            NOTIFICATION_ID,
            helper.buildMessagingNotification(mContext, mTitle, mContent, smallIcon, mActions, intent)
        )
    }

    fun cancelNotification(NOTIFICATION_ID: Int, mContext: Context) {
        helper = NotificationHelper(mContext)
        helper.cancelNotification(NOTIFICATION_ID)
    }

    fun cancelAllNotifications(mContext: Context) {
        helper = NotificationHelper(mContext)
        helper.cancelAllNotifications()
    }
}
