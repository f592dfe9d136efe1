package unnamed

import java.util.concurrent.locks.LockSupport

/**
 * Event loop bound to a single thread.
 */
internal abstract class ThreadBoundEventLoop : EventLoop() {

    /**
     * Thread on which this event loop is bound.
     */
    abstract val thread: Thread

    /**
     * Hands a delayed task over to DefaultExecutor; the assert checks this loop is not
     * DefaultExecutor itself.
     */
    fun reschedule(now: Long, delayedTask: DelayedTask) {
        assert { this !== DefaultExecutor }
        DefaultExecutor.schedule(now, delayedTask)
    }

    fun wakeUpThread() {
        val thread = thread
        // A thread never needs waking by itself; other threads attach through the session if
        // present, else unpark it.
        if (Thread.currentThread() !== thread) {
            getSession()?.attach(thread) ?: LockSupport.unpark(thread)
        }
    }
}
