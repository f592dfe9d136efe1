/*
 * Iterable whose iterator() calls e.a() on every request instead of storing one iterator, and
 * passes the resulting Iterator<T> to bq3, which yields zp3<T> elements.
 */
package unnamed

class aq3<out T>(iteratorFactory: jr3<Iterator<T>>) : Iterable<zp3<T>> {
    private val e: jr3<Iterator<T>> = iteratorFactory

    override fun iterator(): Iterator<zp3<T>> = bq3(e.a())
}
