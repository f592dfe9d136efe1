/*
 * Logs the first argument of each balance event, cast to String.
 */
package unnamed

import io.socket.emitter.Emitter

object BalanceListener : Emitter.Listener {
    override fun call(vararg args: Any?) {
        val balance: String = args[0] as String
        AppLogger.instance.log("Socket BALANCE successfully $balance ")
    }

}
