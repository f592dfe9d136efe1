/*
 * Orders two possibly null comparable values: null ranks before any value, and the same reference,
 * including two nulls, compares equal.
 */
package unnamed

object CompareUtils {
    @JvmStatic
    fun <T : Comparable<*>> compareNullable(c1: T?, c2: T?): Int {
        if (c1 === c2) {
            return 0
        }

        // Handle nulls
        if (c1 == null) {
            return -1
        }
        if (c2 == null) {
            return 1
        }

        @Suppress("UNCHECKED_CAST")
        return (c1 as Comparable<Any>).compareTo(c2)
    }
}
