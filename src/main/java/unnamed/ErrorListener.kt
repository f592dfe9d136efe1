/*
 * Logs socket error events with a fixed prefix and the arguments.
 */
package unnamed

import io.socket.emitter.Emitter

object ErrorListener : Emitter.Listener {
    override fun call(vararg args: Any?) {
        AppLogger.instance.log("EVENT_ERROR = " + args.toString())
    }

}
