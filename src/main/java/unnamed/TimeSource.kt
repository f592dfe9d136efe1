package unnamed

/**
 * Abstract time source, so a different clock can be supplied in place of the system one.
 */
public abstract class TimeSource {
    /**
     * Returns the current value of the running time source, in nanoseconds.
     */
    abstract fun nanoTime(): Long
}
