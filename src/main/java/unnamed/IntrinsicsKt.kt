/*
 * Returns the intercepted form of an AbstractContinuation receiver, and any other continuation
 * unchanged.
 */
package unnamed

import kotlin.coroutines.Continuation

public fun <T> Continuation<T>.intercepted(): Continuation<T> =
    (this as? AbstractContinuation)?.intercepted() ?: this
