/*
 * Runs the wrapped task, then calls queue.afterTask even if the task throws; toString shows task
 * identity, time and queue.
 */
package unnamed

class ScheduledRunnable(val task: Runnable, time: Long, queue: TaskQueue) :
    TaskBase(time, queue) {
    override fun run() {
        try {
            task.run()
        } finally {
            this.queue.afterTask()
        }
    }

    override fun toString(): String {
        return "Task[${simpleClassName(task)}@${identityHexString(
            task
        )}, $time, $queue]"
    }
}
