/*
 * Installs itself as the context's interceptor and wraps every continuation it intercepts in a
 * DispatchedContinuation bound to this dispatcher. It later receives that same wrapper back for
 * release. Subclasses decide where work runs by implementing dispatch.
 */
package unnamed

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.AbstractCoroutineContextKey
import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext

/**
 * Base class that shall be extended by all coroutine dispatcher implementations.
 */
abstract class ContinuationDispatcher : AbstractCoroutineContextElement(ContinuationInterceptor), ContinuationInterceptor {

    /**
     * Subclasses must run block for the given context; the base class supplies no execution policy
     * of its own.
     */
    abstract fun dispatch(context: CoroutineContext, block: Runnable)

    /**
     * Returns true unless overridden, so by default every resumption goes through dispatch.
     */
    open fun isDispatchNeeded(context: CoroutineContext): Boolean = true

    override fun releaseInterceptedContinuation(continuation: Continuation<*>) {
        /*
         * Unconditional cast is safe here: we can check only those continuations that were intercepted
         * and thus were properly cast in #interceptContinuation.
         */
        (continuation as DispatchedContinuation<*>).f()?.g()
    }

    final override fun <T> interceptContinuation(continuation: Continuation<T>): Continuation<T> =
        DispatchedContinuation(this, continuation)

    public override fun toString(): String = "${sv3.a(this)}@${sv3.b(this)}"

    /**
     * A context lookup by this key returns the interceptor only when it is a
     * ContinuationDispatcher, and null otherwise.
     */
    @OptIn(ExperimentalStdlibApi::class)
    public companion object Key : AbstractCoroutineContextKey<ContinuationInterceptor, ContinuationDispatcher>(ContinuationInterceptor, { it as? ContinuationDispatcher })
}
