/*
 * Defines a keyed collection of elements where every element is itself a one-element context. plus
 * folds the right-hand context into this one. Each incoming element first removes any element with
 * the same key, so right-hand elements replace left-hand ones. The ContinuationInterceptor element
 * is then moved to the outermost position of the result. Element supplies the single-element
 * behaviour of get, fold and minusKey by comparing its own key.
 */
package unnamed

/**
 * A context made of [Element] instances.
 * Every element in this context has a unique [Key].
 */
public interface CoroutineContext {
    /**
     * Returns the element with the given [key] from this context
     * or `null`.
     */
    public operator fun <E : Element> get(key: Key<E>): E?

    /**
     * Accumulates entries of this context starting with [initial] value and applying [operation]
     * to current accumulator value and each element of this context.
     */
    public fun <R> fold(initial: R, operation: (R, Element) -> R): R

    /**
     * Returns a context containing elements from this context and elements from  other [context].
     * The elements from this context with the same key as in the other one are dropped.
     */
    public operator fun plus(context: CoroutineContext): CoroutineContext =
        if (context === EmptyCoroutineContext) this else
            context.fold(this) { acc, element ->
                val removed = acc.minusKey(element.key)
                // If removing the matching key leaves nothing, the incoming element alone is the
                // result; for example, {A} plus a new A gives just the new A.
                if (removed === EmptyCoroutineContext) element else {
                    // the interceptor is always kept last in the context
                    val interceptor = removed[ContinuationInterceptor]
                    // With no interceptor present, the new element is simply combined to the right
                    // of what remains.
                    if (interceptor == null) CombinedContext(removed, element) else {
                        // The interceptor is taken out and re-added outermost; for example, {A, I}
                        // plus B gives left = {A} and the result ((A, B), I).
                        val left = removed.minusKey(ContinuationInterceptor)
                        // If the interceptor was the only element left, the result is just the
                        // pair (element, interceptor).
                        if (left === EmptyCoroutineContext) CombinedContext(element, interceptor) else
                            CombinedContext(CombinedContext(left, element), interceptor)
                    }
                }
            }

    /**
     * Returns a context containing elements from this context, but without an element with
     * the specified [key].
     */
    public fun minusKey(key: Key<*>): CoroutineContext

    /**
     * Key for the elements of [CoroutineContext]. [E] is a type of element with this key.
     */
    public interface Key<E : Element>

    /**
     * An element of the [CoroutineContext]. An element of the context is a singleton context by itself.
     */
    public interface Element : CoroutineContext {
        /**
         * A key of this context element.
         */
        public val key: Key<*>

        /**
         * The cast matches by key equality, relying on a Key<E> being used only for elements of
         * type E.
         */
        public override operator fun <E : Element> get(key: Key<E>): E? =
            @Suppress("UNCHECKED_CAST")
            if (this.key == key) this as E else null

        /**
         * A single element applies the operation exactly once.
         */
        public override fun <R> fold(initial: R, operation: (R, Element) -> R): R =
            operation(initial, this)

        /**
         * Removing its own key yields the empty context; any other key leaves the element
         * unchanged.
         */
        public override fun minusKey(key: Key<*>): CoroutineContext =
            if (this.key == key) EmptyCoroutineContext else this
    }
}
