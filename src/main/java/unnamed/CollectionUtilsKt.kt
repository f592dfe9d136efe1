package unnamed

import java.util.Arrays

/**
 * Returns an immutable list containing only the specified object [element].
 */
public fun <T> singletonList(element: T): List<T> = java.util.Collections.singletonList(element)

/**
 * Returns this array typed as `Array<Any?>`; it is copied unless it came from varargs
 * and already is an array of Any.
 */
public fun <T> Array<out T>.copyToArrayOfAny(isVarargs: Boolean): Array<Any?> =
    if (isVarargs && this.javaClass == Array<Any?>::class.java)
        /**
         * Only varargs arrays whose runtime type is exactly Array<Any?> are reused without
         * copying.
         */
        this as Array<Any?>
    else
        Arrays.copyOf(this, this.size, Array<Any?>::class.java)
