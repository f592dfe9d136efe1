/*
 * Holds one string and returns it unchanged from toString.
 */
package unnamed

class WrappedString(@JvmField val value: String) {
    override fun toString(): String {
        return value
    }
}
