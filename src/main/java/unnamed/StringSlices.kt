/*
 * Slices a string by an index range. An empty range returns "" before StringSearch.slice runs.
 */
package unnamed

public fun String.slice(indices: IntRange): String {
    if (indices.isEmpty()) return ""
    return StringSearch.slice(this, indices)
}
