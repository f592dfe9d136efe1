package unnamed

/**
 * Logs every list emitted by observeGroupNames, including counts.
 */
object GroupNameListLogger : hj3<List<WatchItem>> {
    override fun a(t: List<WatchItem>) {
        AppLogger.log("Dispatching $t Add local group from API with count...")
    }

}
