/*
 * Runs coroutine blocks by posting them to an Android Handler. The immediate variant skips posting
 * when the caller is already on the handler's looper thread. getImmediate returns a cached
 * immediate twin built on the same handler. Equality and hashCode use only the handler's identity,
 * so the plain and immediate variants compare equal, and toString tells them apart with
 * ".immediate".
 */
package unnamed

import android.os.Handler
import android.os.Looper
import kotlin.coroutines.CoroutineContext

class ImmediateHandlerDispatcher(
    val handler: Handler,
    private val name: String?,
    private val invokeImmediately: Boolean
) : MainDispatcher() {
    @Volatile
    private var _immediateCache: ImmediateHandlerDispatcher? =
        if (invokeImmediately) this else null

    private val immediateDispatcher: ImmediateHandlerDispatcher =
        _immediateCache ?: ImmediateHandlerDispatcher(
            handler,
            name,
            true
        ).also { _immediateCache = it }

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        handler.post(block)
    }

    override fun isDispatchNeeded(context: CoroutineContext): Boolean =
        !invokeImmediately || Looper.myLooper() != handler.looper

    override fun equals(other: Any?): Boolean =
        other is ImmediateHandlerDispatcher && other.handler === handler

    override fun hashCode(): Int =
        System.identityHashCode(handler)

    override fun toString(): String =
        getDispatcherName() ?: (name ?: handler.toString()).let { if (invokeImmediately) "$it.immediate" else it }

    override fun getImmediate(): ImmediateHandlerDispatcher {
        return immediateDispatcher
    }

    constructor(handler: Handler, name: String? = null) : this(handler, name, false)
}
