package unnamed

import java.util.concurrent.atomic.AtomicReference

/**
 *  A primitive modification for Sequence to provide consumable only once semantic.
 *
 *  When consumed the sequence clears its reference to the source sequence
 *  protecting it from being iterated for the second time.
 */
internal class OnceSequence<T>(sequence: Sequence<T>) : Sequence<T> {

    /**
     * Atomic getAndSet lets exactly one caller take the source, even across threads.
     */
    private val sequenceRef = AtomicReference(sequence)

    /**
     * A second call finds null and throws IllegalStateException.
     */
    override fun iterator(): Iterator<T> {
        @Suppress("UNCHECKED_CAST")
        return sequenceRef.getAndSet(null)?.iterator()
                ?: error("This sequence can be consumed only once.")
    }
}
