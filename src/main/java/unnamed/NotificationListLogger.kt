/*
 * Consumer that logs each emitted OrderAlert list through AppLogger;
 * LocalRepository.getNotificationsByUser attaches it with doOnNext.
 */
package unnamed

import io.reactivex.functions.Consumer

object NotificationListLogger : Consumer<List<OrderAlert>> {
    override fun accept(t: List<OrderAlert>) {
        AppLogger.log("Dispatching $t Add local group from API...")
    }
}
