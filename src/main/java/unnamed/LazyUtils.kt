package unnamed

/**
 * @param initializer Function to initialize value function.
 * @return Lazily initialized value.
 */
fun <T>lazy(initializer: ObjectProvider<out T>): ValueHolder<T> {
    // The initializer is kept and run by LazyValueHolder when the value is needed.
    return LazyValueHolder(initializer)
}
