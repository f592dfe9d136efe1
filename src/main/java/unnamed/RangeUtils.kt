/*
 * Checks an exclusive end index against a size, throwing when it goes past.
 */
package unnamed

/**
 * Utility functions for ranges
 */
object RangeUtils {
    @JvmStatic
    fun checkToIndex(toIndex: Int, size: Int) = if (toIndex > size) {
        throw IndexOutOfBoundsException("toIndex ($toIndex) is greater than size ($size).")
    } else Unit
}
