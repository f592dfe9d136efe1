/*
 * Shared RxJava consumer that logs a fixed message for every Boolean it receives, whatever its
 * value.
 */
package unnamed

import io.reactivex.functions.Consumer

class ScripListUpdateListener : Consumer<Boolean> {
    override fun accept(t: Boolean) {
        AppLogger.instance.log(" Scriplist Updated Successfully  ")
    }

    companion object {
        val updateListener: ScripListUpdateListener = ScripListUpdateListener()
    }

}
