package unnamed

import java.util.NoSuchElementException

/** Returns the value for [key]; throws if the map has no entry for it. */
@Suppress("UNCHECKED_CAST")
fun <K, V> Map<K, V>.getOrImplicitDefault(key: K): V {
    // ValueMap uses its own lookup, which may supply a default.
    if (this is ValueMap<*, *>) return (this as ValueMap<K, V>).getOrThrow(key)
    val value = get(key)
    // Telling a null value apart from a missing key, so a key mapped to null returns null.
    if (value == null && key !in this) {
        throw NoSuchElementException("Key $key is missing in the map.")
    }
    return value as V
}
