package unnamed

import java.io.Closeable

/**
 * A dispatcher that also holds resources, released through close().
 */
public abstract class CloseableDispatcher : ContinuationDispatcher(), Closeable {
    /**
     * A key for [CloseableDispatcher] instance in the [coroutine context][CoroutineContext].
     */
    public companion object Key : AbstractContextKey<ContinuationDispatcher, CloseableDispatcher>(
        ContinuationDispatcher, { it as? CloseableDispatcher }
    )
}
