/*
 * Singleton dispatcher that exposes a LimitedDispatcher layered over itself; its parallelism cap
 * comes from a system property.
 */
package unnamed

import kotlin.math.max

internal object IoDispatcher : ThreadPoolDispatcher() {

    /**
     * The default cap is the larger of 64 and the processor count. Example: on 8 cores it is 64;
     * on 96 cores it is 96.
     */
    val ioDispatcher = LimitedDispatcher(
        IoDispatcher,
        systemProp(
            "kotlinx.coroutines.io.parallelism",
            max(
                64,
                availableProcessors()
            )
        ),
        "Dispatchers.IO",
        1
    )

    /**
     * Closing always throws UnsupportedOperationException.
     */
    override fun close(): Unit = throw UnsupportedOperationException("Dispatchers.Default cannot be closed")

    override fun toString(): String = "Dispatchers.Default"
}
