/*
 * Continuation that also accepts a handler to run with a cancellation cause.
 */
package unnamed

import kotlin.coroutines.Continuation

public interface CancellableContinuation<in T> : Continuation<T> {
    public fun onCancellation(handler: ((cause: Throwable) -> Unit))
}
