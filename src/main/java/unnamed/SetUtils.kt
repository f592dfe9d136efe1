/*
 * Wraps one element in an immutable single-element set. Adding or removing an element throws
 * UnsupportedOperationException.
 */
package unnamed

import java.util.Collections

fun <T> singletonSet(element: T): Set<T> = Collections.singleton(element)
