/*
 * Listener state with no data source whose string form reports Active or New.
 */
package unnamed

internal class EmptyState(override val isActive: Boolean) : WatchListListener {

    override val dataSource: LockFreeListHead?
        get() = null

    override fun toString(): String {
        return "Empty{" + (if (isActive) "Active" else "New") + '}'.toString()
    }
}
