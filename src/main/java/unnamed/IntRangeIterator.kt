/*
 * Counts an Int from start toward last by step, yielding each value and stopping after it yields
 * the value equal to last.
 */
package unnamed

import java.util.NoSuchElementException

class IntRangeIterator(start: Int, last: Int, step: Int) : IntIterator() {
    private val last: Int
    private val step: Int
    private var next: Int
    private var hasMore: Boolean
    override fun hasNext(): Boolean = hasMore

    override fun nextInt(): Int {
        val value = next
        if (value == last) {
            if (!hasMore) throw NoSuchElementException()
            hasMore = false
        } else {
            next += step
        }
        return value
    }

    init {
        this.step = step
        this.last = last
        this.hasMore = if (this.step > 0) start <= last else start >= last
        // An empty range leaves next on last, so the first nextInt call throws.
        this.next = if (hasMore) start else last
    }
}
