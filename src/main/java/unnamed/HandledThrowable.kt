package unnamed

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater

/**
 * Wrapper struct for (handled) Throwable
 */
internal open class HandledThrowable(
    @JvmField
    val cause: Throwable,
    handled: Boolean = false
) {
    /**
     * One shared field updater lets every instance flip _handled atomically without an
     * AtomicInteger per object.
     */
    companion object {
        @JvmField
        val handledUpdater = AtomicIntegerFieldUpdater.newUpdater(HandledThrowable::class.java, "_handled")
    }

    /**
     * Held as an Int because AtomicIntegerFieldUpdater only works on volatile int fields; 1 means
     * handled.
     */
    @Volatile
    @JvmField
    var _handled = if (handled) 1 else 0

    /**
     * Marks throwable as handled and
     * returns true if it was not marked as handled before
     */
    fun markHandled(): Boolean = handledUpdater.compareAndSet(this, 0, 1)

    /**
     * For example "HandledThrowable[java.io.IOException]".
     */
    override fun toString(): String = simpleClassName(this) + "[$cause]"
}
