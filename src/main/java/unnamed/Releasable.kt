/*
 * Contract for objects that free held resources when release is called.
 */
package unnamed

interface Releasable {

    fun release()
}
