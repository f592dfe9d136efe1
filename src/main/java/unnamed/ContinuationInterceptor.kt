/*
 * Declares a coroutine context element that wraps continuations, and overrides lookup and removal
 * so that polymorphic keys built on AbstractCoroutineContextKey can also match it.
 */
package unnamed

public interface ContinuationInterceptor : CoroutineContext.Element {

    public companion object Key : CoroutineContext.Key<ContinuationInterceptor>

    public fun <T> interceptContinuation(continuation: Continuation<T>): Continuation<T>

    public fun releaseInterceptedContinuation(continuation: Continuation<*>)

    @Suppress("UNCHECKED_CAST")
    public override operator fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? {
        /**
         * A polymorphic key matches only when it is a super-key of this element's key and its cast
         * accepts this element; otherwise get returns null.
         */
        if (key is AbstractCoroutineContextKey<*, *>) {
            @Suppress("UNCHECKED_CAST")
            return if (key.isSubKey(this.key)) key.tryCast(this) as? E else null
        }
        @Suppress("UNCHECKED_CAST")
        return if (ContinuationInterceptor === key) this as E else null
    }
    public override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext {
        if (key is AbstractCoroutineContextKey<*, *>) {
            return if (key.isSubKey(this.key) && key.tryCast(this) != null)
                EmptyCoroutineContext else this
        }
        // A plain key matches only by identity with the companion Key, and removing it leaves
        // EmptyCoroutineContext.
        return if (ContinuationInterceptor === key) EmptyCoroutineContext else this
    }
}
