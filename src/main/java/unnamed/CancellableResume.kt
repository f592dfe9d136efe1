/*
 * Resumes a continuation with a result. A DispatchedContinuation takes one of three paths: handed
 * to its dispatcher, queued on this thread's active unconfined event loop, or run in place on the
 * current thread. Any other continuation is resumed directly. When it runs in place, a Job that is
 * no longer active turns the resume into a failure carrying the job's cancellation exception.
 * Otherwise the coroutine's thread context is installed around the resume and restored afterwards.
 * Queued unconfined tasks are then drained, and the event loop's use count brackets the whole
 * inline run.
 */
package unnamed

import kotlin.coroutines.Continuation

@JvmField
val UNDEFINED: WrappedString = WrappedString("UNDEFINED")

/**
 * A second marker instance, distinct from UNDEFINED, also exposed as a static field.
 */
@JvmField
val REUSABLE_CLAIMED: WrappedString = WrappedString("REUSABLE_CLAIMED")

internal inline fun getUndefinedMarker() = UNDEFINED

@JvmName("resumeCancellableWith")
internal inline fun <T> resumeCancellableWith(
        continuation: Continuation<T>,
        result: Result<T>
) {
    // dispatched continuations go through their dispatcher or the current event loop
    if (continuation is DispatchedContinuation<*>) {
        val dc = continuation as DispatchedContinuation<T>
        // The result is converted once; the two queued paths store the converted form in _state,
        // while the inline path below passes the original Result on.
        val state = result.toState()
        // State and mode are written before dispatch because dispatch receives dc itself to run
        // later, possibly on another thread, and it must find them already set.
        if (dc.dispatcher.isDispatchNeeded(dc.context)) {
            dc._state = state
            // The queued paths set the same mode value; the inline path does not touch it.
            dc.resumeMode = 1
            dc.dispatcher.dispatch(dc.context, dc)
        } else {
            // The event loop is per thread, so this check concerns only the calling thread.
            val eventLoop = ThreadLocalEventLoop.eventLoop
            // If an unconfined loop is already running on this thread, dc is queued on it rather
            // than run now; that running loop drains it.
            if (eventLoop.isUnconfinedLoopActive) {
                dc._state = state
                dc.resumeMode = 1
                eventLoop.dispatchUnconfined(dc)
            } else {
                // Raises the use count before running inline; the matching decrement sits in the
                // finally block so the count stays balanced even if something throws.
                eventLoop.incrementUseCount(true)
                try {
                    val job = dc.context[Job]
                    // Example: the Job was cancelled, so isActive is false, dc is resumed with the
                    // cancellation exception, cancelled becomes true, and the original result is
                    // dropped.
                    val cancelled = if (job != null && !job.isActive) {
                        val exception = job.getCancellationException()
                        // This failure is delivered through dc's own resumeWith, while the success
                        // path below calls the wrapped continuation.
                        dc.resumeWith(Result.failure(exception))
                        true
                    } else {
                        false
                    }
                    if (!cancelled) {
                        val context = dc.context
                        // updateThreadContext returns the previous value; the finally block hands
                        // it back so the thread context is restored even if the resume throws.
                        val oldValue = updateThreadContext(context, dc.countOrElement)
                        try {
                            dc.continuation.resumeWith(result)
                        } finally {
                            restoreThreadContext(context, oldValue)
                        }
                    }
                    // run the queued unconfined tasks
                    while (eventLoop.processUnconfinedEvent()) {
                    }
                } catch (e: Throwable) {
                    // Any throwable from the resume or from draining the queue is passed to
                    // handleFatalException and not rethrown to the caller.
                    dc.handleFatalException(e, null)
                } finally {
                    eventLoop.decrementUseCount(true)
                }
            }
        }
    } else {
        // otherwise, just resume it
        continuation.resumeWith(result)
    }
}
