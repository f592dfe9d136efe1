package unnamed

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater
import java.util.concurrent.atomic.AtomicReferenceArray
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

/**
 * Work-stealing task queue of a single owner thread.
 *
 * The owner adds and polls tasks, other threads may steal them. A task added in non-fair mode
 * goes to [lastScheduledTask]; the task it displaces goes to the ring buffer [tasks].
 */
internal class TaskQueue2()  {

    /**
     * Ring buffer of queued tasks
     */
    internal val tasks = AtomicReferenceArray<TaskBase>(128)

    /**
     * Task added last in non-fair mode; it is polled first and may be stolen once it is old enough
     */
    @Volatile
    @JvmField
    var lastScheduledTask: Any? = null

    /**
     * Represents a next index in a [tasks] array to produce task into
     */
    @Volatile
    @JvmField
    var producerIndex: Int = 0

    /**
     * Represents a next index in a [tasks] array to consume task from
     */
    @Volatile
    @JvmField
    var consumerIndex: Int = 0

    /**
     * Number of probably blocking tasks in [tasks]
     */
    @Volatile
    @JvmField
    var blockingTasksInBuffer: Int = 0

    /**
     * Both indices only grow and may wrap past Int.MAX_VALUE; the wrapped difference still gives
     * the count, e.g. producer 130, consumer 127 gives 3.
     */
    val bufferSize: Int get() = producerIndex - consumerIndex
    val size: Int get() = if (lastScheduledTask != null) bufferSize + 1 else bufferSize

    fun pollTask() : TaskBase ? {
        // Take the last scheduled task first, then fall back to the buffer
        return LAST_SCHEDULED_TASK_UPDATER.getAndSet(this, null) as TaskBase? ?: pollBuffer()
    }

    fun pollBuffer(): TaskBase? {
        while (true) { // Poll the buffer until we succeed or find it empty
            var consumerIndex = consumerIndex
            if (consumerIndex - producerIndex == 0) return null
            // MASK is BUFFER_CAPACITY - 1, so an index maps onto a slot, e.g. 130 and 0x7f gives
            // slot 2.
            val index = consumerIndex and MASK
            // Claiming the index by CAS gives the slot to one consumer only; a losing thread
            // retries with a fresh index.
            if (!CONSUMER_INDEX_UPDATER.compareAndSet(this, consumerIndex, consumerIndex + 1)) continue
            val value = tasks.getAndSet(index, null)
            // A slot can already be null when stealBlockingTask took its task; the index is
            // consumed anyway and polling goes on.
            if (value != null) {
                onTaskRemoved(value)
                return value
            }
        }
    }

    fun onTaskRemoved(value: TaskBase?) {
        if (value != null) {
            val taskContext = value.taskContext
            if (taskContext.mode == TASK_PROBABLY_BLOCKING) {
                val decremented = BLOCKING_TASKS_UPDATER.decrementAndGet(this)
                assert { decremented >= 0 }
            }
        }
    }

    /**
     * Tries to steal a probably blocking task from the buffer of [victim] into this queue,
     * falling back to the last scheduled task of [victim].
     *
     * @return `TASK_STOLEN` if a task was stolen, `NOTHING_TO_STEAL` if there is nothing to steal,
     *      or how long to wait until the last scheduled task can be stolen
     */
    fun stealBlockingTask(victim: TaskQueue2): Long {
        assert { bufferSize == 0 }
        var start = victim.consumerIndex
        val end = victim.producerIndex
        val buffer = victim.tasks
        // Bail out if there is no blocking work for us
        while (start != end) {
            // Rechecked on every step, since other threads may take the victim's blocking tasks
            // while we scan.
            if (victim.blockingTasksInBuffer == 0) break
            val index = start and MASK
            var value = buffer[index]
            if (value != null && value.taskContext.mode == TASK_PROBABLY_BLOCKING) {
                // The CAS against the value we read lets only one thief win. The victim's consumer
                // index is not moved, so pollBuffer later skips the null slot.
                if (buffer.compareAndSet(index, value, null)) {
                    BLOCKING_TASKS_UPDATER.decrementAndGet(victim)
                    this.add(value)
                    return TASK_STOLEN
                }
            }

            start++
        }

        return stealLastScheduled(victim, blockingOnly = true)
    }

    fun trySteal(victim: TaskQueue2): Long {
        assert { bufferSize == 0 }

        val task = victim.pollBuffer()
        if (task != null) {
            val noViableThread = add(task)
            assert { noViableThread == null }
            return TASK_STOLEN
        }

        return stealLastScheduled(victim, blockingOnly = false)
    }

    /**
     * Tries stealing the last scheduled task of [victim]
     *
     * @return
     * -2 if there is no such task, or it is not probably blocking while [blockingOnly] is set
     * -1 if stealing was successful
     * >0 - nanoseconds to wait until the task can be stolen
     */
    fun stealLastScheduled(victim: TaskQueue2, blockingOnly: Boolean): Long {
        while (true) {
            // Loops only when the CAS below fails because the last scheduled task changed.
            val lastScheduled = victim.lastScheduledTask as TaskBase? ?: return NOTHING_TO_STEAL
            if (blockingOnly && lastScheduled.taskContext.mode != TASK_PROBABLY_BLOCKING) return NOTHING_TO_STEAL
            val time = schedulerClock.nanoTime()
            val staleness = time - lastScheduled.submissionTime
            val threshold = schedulerStealThresholdNs
            // A task submitted too recently is not stolen yet
            if (staleness < threshold) {
                // Wait time until the task may be stolen, e.g. threshold 100000 ns and staleness
                // 30000 ns returns 70000.
                return threshold - staleness
            }

            // Steal if successful
            if (LAST_SCHEDULED_TASK_UPDATER.compareAndSet(victim, lastScheduled, null)) {
                add(lastScheduled)
                return TASK_STOLEN
            }
        }
    }

    /**
     * Returns null, or a task that did not fit in the buffer, which the caller must then place
     * elsewhere.
     */
    fun add(task: TaskBase, fair: Boolean = false): TaskBase? {
        return if (fair) {
            addLast(task)
        } else {
            // Put the task to the LIFO position
            val previous = LAST_SCHEDULED_TASK_UPDATER.getAndSet(this, task) as TaskBase?
            // Move the displaced task to the buffer
            if (previous != null) addLast(previous) else null
        }
    }

    fun addLast(task: TaskBase): TaskBase? {
        if (task.taskContext.mode == TASK_PROBABLY_BLOCKING) BLOCKING_TASKS_UPDATER.incrementAndGet(this@TaskQueue2)
        // One slot is kept free, so the buffer holds at most 127 tasks; when full the task is
        // handed back to the caller.
        if (bufferSize == BUFFER_CAPACITY - 1) return task
        val nextIndex = producerIndex and MASK
        while (tasks[nextIndex] != null) {
            // Spin while a consumer that has claimed this slot has not cleared it yet
            Thread.yield()
        }
        // Publish the task before advancing the producer index
        tasks.lazySet(nextIndex, task)
        // The index moves only after the slot is set, so consumers never claim an empty slot.
        PRODUCER_INDEX_UPDATER.incrementAndGet(this@TaskQueue2)
        return null
    }

    fun offloadAllWork(globalQueue: GlobalQueue) {
        // The last scheduled task is moved before the buffer is drained, so it reaches the global
        // queue first.
        val lastScheduled = LAST_SCHEDULED_TASK_UPDATER.getAndSet(this, null) as TaskBase?
        if (lastScheduled != null) globalQueue.addLast(lastScheduled)
        // Drain the buffer
        while (pollTo(globalQueue)) {}
    }

    fun pollTo(globalQueue: GlobalQueue): Boolean {
        val task = pollBuffer() ?: return false
        globalQueue.addLast(task)
        return true
    }

    companion object {
        @JvmField val LAST_SCHEDULED_TASK_UPDATER = AtomicReferenceFieldUpdater.newUpdater(TaskQueue2::class.java, Any::class.java, "lastScheduledTask")
        @JvmField val PRODUCER_INDEX_UPDATER = AtomicIntegerFieldUpdater.newUpdater(TaskQueue2::class.java, "producerIndex")
        @JvmField val CONSUMER_INDEX_UPDATER = AtomicIntegerFieldUpdater.newUpdater(TaskQueue2::class.java, "consumerIndex")
        @JvmField val BLOCKING_TASKS_UPDATER = AtomicIntegerFieldUpdater.newUpdater(TaskQueue2::class.java, "blockingTasksInBuffer")

        private const val MASK = 0x7f
        private const val BUFFER_CAPACITY = 128
        private const val TASK_STOLEN = -1L
        private const val NOTHING_TO_STEAL = -2L
        private const val TASK_PROBABLY_BLOCKING = 1
    }

}
