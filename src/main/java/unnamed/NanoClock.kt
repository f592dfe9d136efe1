/*
 * Supplies time readings from System.nanoTime, a monotonic counter with no fixed origin.
 */
package unnamed

internal object NanoClock : TimeSource() {
    override fun nanoTime(): Long = System.nanoTime()
}
