package unnamed

import java.io.Serializable

/**
 * Lazily computes its value with [initializer], synchronizing on [lock] or on
 * itself, if the [lock] is not provided.
 */
class SynchronizedLazyImpl<out T>(initializer: () -> T, lock: Any? = null) : ValueHolder<T>, Serializable {
    private var initializer: (() -> T)? = initializer
    /**
     * Volatile lets the lock-free read in value see a published result.
     */
    @Volatile private var _value: Any? = UNINITIALIZED_VALUE
    private val lock = lock ?: this

    override val value: T get() {
        if (_value !== UNINITIALIZED_VALUE) return _value as T

        return synchronized(lock) {
            // Rechecked under the lock since another thread may have set it first.
            if (_value === UNINITIALIZED_VALUE) {
                _value = initializer!!()
                // Released after use; the initializer runs at most once.
                initializer = null
            }
            _value as T
        }
    }

    override fun isInitialized(): Boolean = _value !== UNINITIALIZED_VALUE

    override fun toString(): String = if (isInitialized()) value.toString() else "Lazy value not initialized yet."

}
