package unnamed

import io.reactivex.functions.Consumer

/**
 * Logs every group list emitted by observeGroups.
 */
object GroupListLogger : Consumer<List<Group2>> {
    override fun accept(t: List<Group2>) {
        AppLogger.log("Dispatching $t Add local group from API...")
    }

}
