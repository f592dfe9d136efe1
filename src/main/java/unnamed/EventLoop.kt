/*
 * Counts the users of a dispatcher and runs queued tasks first in, first out. An unconfined use
 * adds 2^32 to useCount and any other use adds 1, so isUnconfined only has to test the high part.
 * Once decrementUseCount brings the count to zero, it calls shutdown, but only if an increment
 * that was not unconfined has happened.
 */
package unnamed

internal abstract class EventLoop : ContinuationDispatcher() {
    private var useCount: Long = 0
    private var shutdownRequested = false
    private var taskQueue: TaskQueue<Task<*>>? = null

    /**
     * Example: one unconfined user plus two others gives useCount 4294967298.
     */
    private fun useCountUnit(unconfined: Boolean): Long = if (unconfined) (1L shl 32) else 1
    open fun shutdown() {}
    fun incrementUseCount(unconfined: Boolean = false) {
        useCount += useCountUnit(unconfined)
        if (!unconfined) shutdownRequested = true
    }
    fun decrementUseCount(unconfined: Boolean) {
        useCount -= useCountUnit(unconfined)
        if (useCount > 0) return
        assert { useCount == 0L }
        if (shutdownRequested) shutdown()
    }

    private fun TaskQueue<Task<*>>?.isEmpty(): Boolean = this?.isEmpty ?: true

    fun enqueueTask(task: Task<*>) {
        taskQueue = (taskQueue ?: TaskQueue()).apply { addLast(task) }
    }

    fun isUnconfined() = useCount >= useCountUnit(true)
    fun isQueueEmpty(): Boolean = taskQueue.isEmpty()

    open val nextTime: Long get() = if (taskQueue.isEmpty()) Long.MAX_VALUE else 0

    fun processNextEvent(): Boolean {
        return (taskQueue?.removeFirstOrNull()?.apply { run() } != null)
    }
}
