/*
 * Open ox3 subclass: i() always throws IllegalStateException, and h() returns false.
 */
package unnamed

open class mx3 : ox3() {
    final override fun i() = throw IllegalStateException("head cannot be removed")
    override fun h() = false
}
