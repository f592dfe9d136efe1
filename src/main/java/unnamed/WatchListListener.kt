/*
 * Exposes whether a watch-list consumer is active and its data source.
 */
package unnamed

interface WatchListListener {
    val isActive: Boolean

    val dataSource: LockFreeListHead
}
