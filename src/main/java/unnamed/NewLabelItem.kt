/*
 * Listener entry that is never active and returns the wrapped list head as its data source; in
 * debug mode its string form describes that list.
 */
package unnamed

internal class NewLabelItem(val name: LockFreeListHead) : WatchListListener {

  override val isActive: Boolean
    get() = false

  override val dataSource: LockFreeListHead
    get() = name

  override fun toString(): String = if (DebugFlags.debug) name.describeList("New")
  else super.toString()
}
