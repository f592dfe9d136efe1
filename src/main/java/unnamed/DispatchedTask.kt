/*
 * Resumes a continuation from a stored state when run as a task: subclasses provide the delegate
 * continuation and the state, and may hook handleResult or reinterpret success through
 * getSuccessfulResult. run installs the continuation's thread context, resumes with a
 * cancellation, an exception or a value, restores the context, then completes the task queue. A
 * throwable from the resume or the completion is reported through handleFatalException.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

internal abstract class DispatchedTask<in T>(@JvmField public var resumeMode: Int) : TaskBase() {

    public fun handleFatalException(
        exception: Throwable?,
        finallyException: Throwable?
    ) {
        // With both throwables present the completion failure is attached as suppressed, so the
        // resume failure stays the reported cause.
        if (exception == null && finallyException == null) return
        if (exception !== null && finallyException !== null) {
            exception.addSuppressed(finallyException)
        }
        val cause = exception ?: finallyException!!
        val reason = CoroutinesInternalError("Fatal exception in coroutines machinery for $this. " +
                "Please read KDoc to 'handleFatalException' method and report this incident to maintainers",
            cause)
        handleCoroutineException(this.getDelegate().context, reason)
    }

    public final fun unwrapException(state: Any?): Throwable? {
        // Only a HandledThrowable state counts as failure; null or any other state returns null
        // and is treated as a successful value.
        val state2 = state as? HandledThrowable
        return state2?.cause
    }

    final override fun run() {
        // Captured up front so the queue is completed even when the resume throws.
        val taskContext = this.taskQueue
        var fatalException: Throwable? = null
        try {
            val delegate = this.getDelegate() as DispatchedContinuation<T>
            val continuation = delegate.continuation
            val context = continuation.context
            val state = this.getState()
            // The continuation's thread context is installed for the resume and restored afterwards
            val oldValue = updateThreadContext(context, delegate.threadContextState)
            try {
                val undispatchedCompletion: StackFrame? = if (continuation is StackFrame) continuation else null
                val exception = this.unwrapException(state)
                val job = if (resumeMode.isReusableMode) context[CoroutineJob.KEY] else null
                // Checked only for reusable resume modes and only when the state carries no
                // exception: an inactive job replaces the value with its cancellation exception.
                if (exception == null && job != null && !job.isActive()) {
                    val cause = job.getCancellationException()
                    this.handleResult(state, cause)
                    val unwrappedCause = if (DebugFlags.RECOVER_STACK_TRACES && undispatchedCompletion != null) {
                        recoverStackTrace(cause, undispatchedCompletion)
                    } else {
                        cause
                    }
                    continuation.resumeWithException(unwrappedCause)
                } else {
                    if (exception != null) {
                        continuation.resumeWithException(exception)
                    } else {
                        continuation.resume(this.getSuccessfulResult(state))
                    }
                }
            } finally {
                restoreThreadContext(context, oldValue)
            }
        } catch (e: Throwable) {
            fatalException = e
        }
        // runCatching keeps a failing complete() from escaping run, so both failures reach
        // handleFatalException together.
        val finallyResult = kotlin.runCatching { taskContext.complete() }
        val finallyException = finallyResult.exceptionOrNull()
        handleFatalException(fatalException, finallyException)
    }

    public open fun handleResult(state: Any?, cause: Throwable?) {}

    @Suppress("UNCHECKED_CAST")
    internal open fun <T> getSuccessfulResult(state: Any?): T = state as T

    internal abstract fun getDelegate(): Continuation<T>

    internal abstract fun getState(): Any?
}
