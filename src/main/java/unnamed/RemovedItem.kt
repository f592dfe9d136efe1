/*
 * Wraps a LockFreeListNode and prints it as Removed[node].
 */
package unnamed

class RemovedItem(@JvmField val item: LockFreeListNode) {
    override fun toString(): String = "Removed[$item]"
}
