/*
 * Consumer that logs each emitted WatchItem list through AppLogger;
 * LocalRepository.observeGroupNames attaches it with doOnNext.
 */
package unnamed

import io.reactivex.functions.Consumer

object GroupNameListLogger : Consumer<List<WatchItem>> {
    override fun accept(t: List<WatchItem>) {
        AppLogger.log("Dispatching $t Add local group from API with count...")
    }

}
