/*
 * A read-only Map that adds getOrThrow, which looks up a key and returns V.
 */
package unnamed

interface ValueMap<K, V> : Map<K, V> {
    fun getOrThrow(key: K): V
}
