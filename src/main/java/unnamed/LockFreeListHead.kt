/*
 * Head of a circular node list that reports itself as an active, self-sourced listener and prints
 * its items when debugging.
 */
package unnamed

internal class LockFreeListHead : SentinelNode(), WatchListListener {

    fun describeList(name: String): String {
        val sb = StringBuilder()
        sb.append("List{").append(name).append("}[")
        var first = true
        @Suppress("UNCHECKED_CAST")
        var cur: LockFreeListNode = this.next as LockFreeListNode
        // Walks nodes until it loops back to the head, listing only ListNodeItem entries: items a
        // and b give List{Active}[a, b].
        while (cur != this) {
            if (cur is ListNodeItem) {
                val item = cur
                if (first) first = false else sb.append(", ")
                sb.append(item)
            }
            cur = cur.nextNode
        }
        return sb.append("]").toString()
    }

    override fun toString(): String = if (DebugFlags.debug) describeList("Active") else super.toString()

    override fun isActive(): Boolean = true
    override fun getDataSource(): LockFreeListHead = this
}
