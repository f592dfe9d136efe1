package unnamed

import kotlin.coroutines.CoroutineContext

/**
 * A [CoroutineContext.Key] that can be [tried to cast][tryCast] to an
 * element of type [E].
 *
 * @param B the base type of the context element class.
 * @param E the actual type of the context element which this key returns on
 *   successful [tryCast].
 *
 * @param baseKey the base key (parent key). If it is [AbstractContextKey]
 *   itself, its [topLevelKey] is reused.
 * @param safeCast gets an element and returns it as [E].
 */
public abstract class AbstractContextKey<B : CoroutineContext.Element, E : B> constructor(
    baseKey: CoroutineContext.Key<B>,
    private val safeCast: (element: CoroutineContext.Element) -> E?
) : CoroutineContext.Key<E> {

    /**
     * Chains of derived keys collapse to the first key that is not an AbstractContextKey, so every
     * sub key compares against one root.
     */
    private val topLevelKey: CoroutineContext.Key<*> =
        if (baseKey is AbstractContextKey<*, *>) baseKey.topLevelKey else baseKey

    public fun tryCast(element: CoroutineContext.Element): E? = safeCast(element)

    /**
     * Matches either this exact key or the shared root key, by identity.
     */
    public fun isSubKey(key: CoroutineContext.Key<*>): Boolean = key === this || topLevelKey === key
}
