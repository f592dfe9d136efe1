/*
 * Logs connection-failure events from the socket with a fixed prefix.
 */
package unnamed

import io.socket.emitter.Emitter

object ConnectErrorListener : Emitter.Listener {
    override fun call(vararg args: Any?) {
        AppLogger.instance.log("EVENT_CONNECT_ERROR = " + args.toString())


    }

}
