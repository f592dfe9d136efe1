/*
 * Debug-string helpers built on the identity hash in hex; a continuation other than a
 * DispatchedContinuation whose toString throws is described by its class name instead.
 */
package unnamed

import kotlin.coroutines.Continuation

@Suppress("FunctionName")
internal fun Continuation<*>.toDebugString(): String = when (this) {
    is DispatchedContinuation<*> -> toString()
    else -> runCatching { "$this@$hexAddress" }.getOrElse { "${this::class.java.name}@$hexAddress" }
}

@PublishedApi
@Suppress("PropertyName", "PrivatePropertyName")
internal val Any.hexAddress: String
    get() = Integer.toHexString(System.identityHashCode(this))

@PublishedApi
internal val Any.classSimpleName: String
    get() = this::class.java.simpleName
