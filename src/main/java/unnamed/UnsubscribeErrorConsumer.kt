/*
 * Logs a failed unsubscription request as a warning, using the parsed server description when
 * there is one and the error's message otherwise.
 */
package unnamed

import io.reactivex.functions.Consumer

object UnsubscribeErrorConsumer : Consumer<Throwable> {

    override fun accept(error: Throwable) {
        val errorResponse = ErrorParser(error).errorResponse()
        if (errorResponse != null) {
            val description = errorResponse.description
            AppLogger.instance.logWarning("Error$description")
        } else {
            val message = ErrorParser(error).errorMessage()
            AppLogger.instance.logWarning("Error = $message")
        }
    }
}
