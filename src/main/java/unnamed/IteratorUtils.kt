/*
 * Written like a constructor call, so Iterator(array) returns an iterator over the array through
 * ArrayIterator.
 */
package unnamed

fun <T> Iterator(array: Array<T>): Iterator<T> = ArrayIterator(array)
