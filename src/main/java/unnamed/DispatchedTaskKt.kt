/*
 * Resumes a DispatchedTask's continuation according to an integer resume mode. dispatch hands the
 * task itself to the delegate's dispatcher when three things hold: the mode is 0 or 1, the
 * delegate is a DispatchedContinuation, and the mode's cancellability matches the task's
 * resumeMode. Otherwise it resumes at once through resumeWithMode. If the dispatcher needs no
 * dispatch, executeUnconfined runs the task on the current thread's event loop.
 */
package unnamed

import kotlin.coroutines.Continuation

internal fun <T> DispatchedTask<T>.dispatch(mode: Int) {
    val delegate = this.delegate
    // Example: mode 1 with resumeMode 1 takes the dispatcher path, while mode 1 with resumeMode 0
    // goes to resumeWithMode because the cancellability differs.
    if (mode.isDispatchedMode && delegate is DispatchedContinuation<*> && mode.isCancellableMode == resumeMode.isCancellableMode) {
        // dispatch directly using this instance's Runnable implementation
        val dispatcher = delegate.dispatcher
        val context = delegate.context
        if (dispatcher.isDispatchNeeded(context))
            dispatcher.dispatch(context, this)
        else
            executeUnconfined()
    } else {
        resumeWithMode(delegate, mode)
    }
}


// Modes: 0 resumes the delegate, 1 resumes it cancellably, 2 resumes the wrapped continuation in place.
internal fun <T> DispatchedTask<T>.resumeWithMode(delegate: Continuation<T>, useMode: Int) {
    val state = takeState()
    var exception = getExceptionalResult(state)
    if (exception != null && isStackTraceRecoveryEnabled() && delegate is StackFrame) {
        exception = recoverStackTrace(exception, delegate)
    }
    val result: kotlin.Result<T> =
        if (exception != null) kotlin.Result.failure(exception)
        else kotlin.Result.success(getSuccessfulResult(state))
    when (useMode) {
        0 -> delegate.resumeWith(result)
        1 -> delegate.resumeCancellableWith(result)
        2 -> {
            val dispatched = delegate as DispatchedContinuation<T>
            val context = dispatched.context
            // Mode 2 installs the continuation's thread context around the resume and restores it
            // in finally, even if resumeWith throws.
            val oldValue = updateThreadContext(context, dispatched.countOrElement)
            try {
                dispatched.continuation.resumeWith(result)
            } finally {
                restoreThreadContext(context, oldValue)
            }
        }
        else -> error("Invalid mode $useMode")
    }
}

internal fun DispatchedTask<*>.executeUnconfined() {
    val eventLoop = ThreadLocalEventLoop.eventLoop
    // If an unconfined loop is already running, the task is queued on it instead of being resumed
    // nested inside it.
    if (eventLoop.isUnconfinedLoopActive) {
        eventLoop.dispatchUnconfined(this)
    } else {
        eventLoop.incrementUseCount(unconfined = true)
        try {
            resumeWithMode(delegate, 2)
            // Runs any unconfined tasks queued during the resume until processUnconfinedEvent
            // returns false.
            while (eventLoop.processUnconfinedEvent()) {
                // break when done
            }
        } catch (e: Throwable) {
            handleFatalException(e, null)
        } finally {
            eventLoop.decrementUseCount(unconfined = true)
        }
    }
}

internal val Int.isCancellableMode: Boolean get() = this == 1
internal val Int.isDispatchedMode: Boolean get() = this == 0 || this == 1
