/*
 * Logs a holdings request failure as a warning prefixed "Error Holding". It uses the parsed error
 * response's description when one exists and the parsed message otherwise.
 */
package unnamed

import io.reactivex.functions.Consumer

object HoldingErrorHandler : Consumer<Throwable> {
    override fun accept(it: Throwable) {
        val errorResponse = ErrorParser(it).parseResponse()
        if (errorResponse != null) {
            AppLogger.logWarning(
                "Error Holding" + errorResponse
                    .description
            )
        } else {
            val message = ErrorParser(it).parseMessage()
            AppLogger.logWarning("Error Holding $message")
        }
    }
}
