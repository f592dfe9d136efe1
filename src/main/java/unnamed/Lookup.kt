package unnamed

/**
 * Property read from a receiver of type [T], also callable as a function of that receiver.
 */
interface Property1<T, V> : Property<V>, (T) -> V {
    /**
     * Getter object for the property; it can also be called as a function of the receiver.
     */
    val getter: Getter<T, V>

    fun get(receiver: T): V

    interface Getter<T, V> : Property.Getter<V>, (T) -> V
}
