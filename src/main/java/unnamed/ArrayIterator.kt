package unnamed

import java.util.NoSuchElementException

/**
 * An iterator over an array or a vararg.
 */
class ArrayIterator<T>(val array: Array<out T>) : Iterator<T> {
    /**
     * Position of the next element; it never ends above array.size after a failed next.
     */
    var index = 0

    /**
     * Returns `true` if the iteration has more array elements.
     */
    override fun hasNext(): Boolean = index < array.size

    /**
     * Returns the next array element in the iteration.
     */
    override fun next(): T {
        try {
            // The increment happens before the bounds check fails, so the catch block undoes it.
            return array[index++]
        } catch (e: ArrayIndexOutOfBoundsException) {
            // Restores the index so repeated next calls past the end keep throwing.
            index--
            throw NoSuchElementException(e.message)
        }
    }
}
