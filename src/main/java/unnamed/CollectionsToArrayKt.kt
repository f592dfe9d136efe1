/*
 * Copies a collection into an array by following its iterator rather than trusting its size alone.
 * A collection that grows or shrinks during the walk still yields an array holding exactly the
 * elements returned. Both overloads share the same growth and trimming steps.
 */
package unnamed

private val EMPTY = Array<Any?>(0) { null }

public fun toArray(collection: Collection<*>): Array<Any?> {
    val size = collection.size
    // An empty collection returns the one shared zero-length array, not a new allocation.
    if (size == 0) return EMPTY
    val iterator = collection.iterator()
    if (!iterator.hasNext()) return EMPTY
    var i = 0
    var result: Array<Any?> = arrayOfNulls(size)
    while (true) {
        result[i++] = iterator.next()
        if (i >= result.size) {
            if (!iterator.hasNext()) return result
            // Growth is by about half: with i = 4, (4 * 3 + 1) >>> 1 = 6. When that result is not
            // larger than i, the size is capped at Int.MAX_VALUE - 2, and an array already at that
            // cap throws.
            val newSize = (i * 3 + 1).ushr(1)
            result = result.copyOf(if (newSize > i) newSize else if (i < Int.MAX_VALUE - 2) Int.MAX_VALUE - 2 else throw OutOfMemoryError())
        } else {
            // The iterator ended early, so the array is trimmed. A reported size of 5 with only 3
            // elements gives copyOf(3).
            if (!iterator.hasNext()) return result.copyOf(i)
        }
    }
}

public fun <T> toArray(collection: Collection<*>, array: Array<T>?): Array<T> {
    if (array == null) throw NullPointerException()
    val size = collection.size
    if (size == 0) {
        if (array.isNotEmpty()) {
            @Suppress("UNCHECKED_CAST", "RemoveExplicitTypeArguments")
            array[0] = null as T
        }
        return array
    }
    val iterator = collection.iterator()
    if (!iterator.hasNext()) {
        if (array.isNotEmpty()) {
            array[0] = null as T
        }
        return array
    }
    var i = 0
    // The caller's array is filled in place when it is big enough. Otherwise a new array of the
    // same component type is made by reflection.
    var result: Array<T> = if (size <= array.size) array else java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<T>
    while (true) {
        result[i++] = iterator.next() as T
        if (i >= result.size) {
            if (!iterator.hasNext()) return result
            val newSize = (i * 3 + 1).ushr(1)
            result = result.copyOf(if (newSize > i) newSize else if (i < Int.MAX_VALUE - 2) Int.MAX_VALUE - 2 else throw OutOfMemoryError()) as Array<T>
        } else {
            if (!iterator.hasNext()) {
                // The caller's array had room to spare, so the slot after the last element is set
                // to null as an end marker. With an array of 5 and 3 elements, array[3] becomes
                // null.
                if (result === array) {
                    array[i] = null as T
                    return array
                } else {
                    return result.copyOf(i) as Array<T>
                }
            }
        }
    }
}
