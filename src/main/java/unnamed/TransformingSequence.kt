package unnamed

/**
 * A sequence that returns the values from the underlying [sequence] that are results of applying the [transformer] function to each value.
 */
internal class TransformingSequence<T, R> constructor(
        private val sequence: Sequence<T>,
        private val transformer: (T) -> R
) : Sequence<R> {
    /**
     * Each call gives a new iterator over the source, so the sequence can be walked again if the
     * source allows it.
     */
    override fun iterator(): Iterator<R> = object : Iterator<R> {
        val e = sequence.iterator()
        // The transformer runs lazily, once per element, only when next is called.
        override fun next(): R {
            return transformer(e.next())
        }

        override fun hasNext(): Boolean {
            return e.hasNext()
        }
    }
}
