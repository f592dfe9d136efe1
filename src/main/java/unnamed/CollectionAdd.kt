/*
 * Adds each element of an iterable to a mutable collection and reports whether the collection
 * changed.
 */
package unnamed

public fun <T> MutableCollection<in T>.addAll(elements: Iterable<T>): Boolean {
    // The smart cast selects the member addAll, so this call does not recurse.
    if (elements is Collection) return addAll(elements)
    var result: Boolean = false
    for (item in elements) if (add(item)) result = true
    return result
}
