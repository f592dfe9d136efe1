package unnamed

import kotlin.coroutines.CoroutineContext

/**
 * Context element that updates some state of the current thread for its coroutine;
 * the state returned by [updateThreadContext] is handed back to [restoreThreadContext].
 */
public interface ThreadContextElement2<S> : CoroutineContext.Element {
    public fun updateThreadContext(context: CoroutineContext): S

    /**
     * Receives the exact value that the matching updateThreadContext call returned.
     */
    public fun restoreThreadContext(context: CoroutineContext, oldState: S)
}
