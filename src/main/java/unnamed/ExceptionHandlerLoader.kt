/*
 * Adapts an Iterator to a Sequence, wrapped in ConstrainedOnceSequence unless it already is one.
 */
package unnamed

fun <T> Iterator<T>.asSequence(): Sequence<T> = Sequence { this }.constrainOnce()

fun <T> Sequence<T>.constrainOnce(): Sequence<T> =
    if (this is ConstrainedOnceSequence<*>) this else ConstrainedOnceSequence(this)
