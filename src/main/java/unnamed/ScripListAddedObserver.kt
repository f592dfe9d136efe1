/*
 * Success callback for scrip inserts that logs a fixed line whatever the boolean is.
 */
package unnamed

import io.reactivex.functions.Consumer

object ScripListAddedObserver : Consumer<Boolean> {

    override fun accept(t: Boolean) {
        AppLogger.instance.log(" ScripList Added Successfully  ")
    }
}
