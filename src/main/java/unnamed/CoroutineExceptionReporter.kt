/*
 * Passes an uncaught coroutine exception to a list of handlers and then to the current thread's
 * uncaught-exception handler. The handler list is built once, when the object is first accessed.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

internal object CoroutineExceptionReporter {

    /**
     * Built once during object initialisation and never changed afterwards, so handlers loaded
     * later are not seen.
     */
    val exceptionHandlers: List<CoroutineExceptionHandler> = ExceptionHandlerLoader.load(ExceptionHandlerFactory.create()).toList()

    // Every registered handler sees the exception; the thread's uncaught exception handler always gets it last.
    fun reportException(context: CoroutineContext, exception: Throwable) {
        for (handler in exceptionHandlers) {
            try {
                handler.handleException(context, exception)
            } catch (t: Throwable) {
                val currentThread = Thread.currentThread()
                // A handler that throws does not stop the loop. Its failure is merged with the
                // original exception through ExceptionCombiner.combine and sent to the thread
                // handler at once, so that handler can run more than once per report.
                currentThread.uncaughtExceptionHandler.uncaughtException(currentThread, ExceptionCombiner.combine(exception, t))
            }
        }

        val currentThread = Thread.currentThread()
        currentThread.uncaughtExceptionHandler.uncaughtException(currentThread, exception)
    }
}
