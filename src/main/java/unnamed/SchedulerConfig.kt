/*
 * Reads a system property once, when the object is first initialized, to choose which dispatcher
 * defaultDispatcher returns.
 */
package unnamed

object SchedulerConfig {
    @JvmField
    val useCoroutinesScheduler: Boolean

    init {
        val value = systemProp("kotlinx.coroutines.scheduler")
        // A missing property, "" or "on" enables the scheduler and "off" disables it; any other
        // value makes error() throw, which fails this object's initialization.
        useCoroutinesScheduler = when (value) {
            null, "", "on" -> true
            "off" -> false
            else -> error("System property 'kotlinx.coroutines.scheduler' has unrecognized value '$value'")
        }
    }
    @JvmStatic
    fun defaultDispatcher(): ContinuationDispatcher =
        if (useCoroutinesScheduler) IoDispatcher else FallbackDispatcher
}
