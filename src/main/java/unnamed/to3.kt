/*
 * Generic interface exposing one read-only property, value, of type T.
 */
package unnamed

interface to3<T> {
    val value: T
}
