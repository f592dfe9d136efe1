package unnamed

/**
 * Logs every group list emitted by observeGroups.
 */
object GroupListLogger : hj3<List<Group2>> {
    override fun a(t: List<Group2>) {
        AppLogger.log("Dispatching $t Add local group from API...")
    }

}
