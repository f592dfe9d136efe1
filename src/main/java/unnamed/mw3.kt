/*
 * Interface on pq3.b whose companion object b is its pq3.c<mw3> key. The handler-registering a()
 * returns zv3 and defaults onCancelling to false and invokeImmediately to true.
 */
package unnamed

import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler

interface mw3 : pq3.b {
    companion object b : pq3.c<mw3> {
        init {
            // Loads CoroutineExceptionHandler together with this key.
            CoroutineExceptionHandler
        }
    }

    fun a(): Boolean
    fun e(): CancellationException
    fun start(): Boolean
    fun a(onCancelling: Boolean = false, invokeImmediately: Boolean = true, handler: (Throwable?) -> Unit): zv3
}
