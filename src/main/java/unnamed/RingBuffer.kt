/*
 * Queues non-null items first in, first out in a growable array whose size stays a power of two,
 * so indices wrap with a bit mask instead of modulo.
 */
package unnamed

/**
 * Fast unbounded ring buffer.
 * Unsynchronized, no null elements are allowed.
 */
internal open class RingBuffer<T : Any> {
    private var elements = arrayOfNulls<Any>(16)
    private var head = 0
    private var tail = 0

    fun add(element: T) {
        elements[tail] = element
        tail = (tail + 1) and (elements.size - 1)
        // Growing as soon as tail meets head keeps head == tail meaning empty only, so a full
        // buffer is never left in that state.
        if (tail == head) grow()
    }

    val isEmpty: Boolean
        get() = head == tail

    fun remove(): T? {
        if (head == tail) return null
        @Suppress("UNCHECKED_CAST")
        val result = elements[head] as T
        elements[head] = null // do not hold reference
        head = (head + 1) and (elements.size - 1)
        return result
    }

    private fun grow() {
        val elements = elements
        val n = elements.size
        val newElements = arrayOfNulls<Any>(n shl 1)
        // Example with 16 slots and head 5: slots 5..15 move to 0..10 and slots 0..4 to 11..15,
        // then head becomes 0 and tail 16.
        elements.copyInto(newElements, 0, head, n)
        elements.copyInto(newElements, n - head, 0, head)
        this.elements = newElements
        head = 0
        tail = n
    }
}
