/*
 * Declares three hooks: one for an error message, one for a single notification item, and one for
 * a loaded list of order alerts.
 */
package unnamed

import com.solnonex.xts.data.models.notification.NotificationItem

/**
 * Receives notification results.
 */
interface NotificationCallback {
    fun onError(message: String)
    fun onNotificationItem(item: NotificationItem)
    fun onNotificationsLoaded(notifications: List<OrderAlert>)
}
