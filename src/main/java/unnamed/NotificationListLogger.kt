package unnamed

/**
 * Logs every list emitted by getNotificationsByUser.
 */
object NotificationListLogger : hj3<List<OrderAlert>> {
    override fun a(t: List<OrderAlert>) {
        AppLogger.log("Dispatching $t Add local group from API...")
    }
}
