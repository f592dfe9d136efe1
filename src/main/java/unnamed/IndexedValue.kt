/*
 * Pairs a value with its integer index, with data-class equality and copying.
 */
package unnamed

data class IndexedValue<out T>(val index: Int, val value: T)
