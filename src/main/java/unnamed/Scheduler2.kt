/*
 * Contract for posting tasks, pausing, resuming, stopping and reporting elapsed time.
 */
package unnamed

interface Scheduler2 {

    fun post(task: Runnable): Runnable

    fun init()

    fun waitFor(lock: Any, duration: Long)

    fun attach(thread: Thread)

    fun stop()

    fun pause()

    fun resume()

    fun elapsedTime(): Long
}
