package unnamed

import java.util.concurrent.atomic.AtomicLong

/**
 * Whether Java assertions are enabled for the coroutine debugging classes.
 */
internal val ASSERTIONS_ENABLED = CoroutineId::class.java.desiredAssertionStatus()

/**
 * Debugging is enabled if the `kotlinx.coroutines.debug` system property is set to `"on"` or is empty,
 * or if Java assertions are enabled and the property is `"auto"` or not set.
 */
internal val DEBUG = systemProp("kotlinx.coroutines.debug").let { value ->
    when (value) {
        "auto", null -> ASSERTIONS_ENABLED
        "on", "" -> true
        "off" -> false
        else -> error("System property 'kotlinx.coroutines.debug' has unrecognized value '$value'")
    }
}

/**
 * Stack trace recovery needs debugging on; its own property defaults to true.
 */
internal val RECOVER_STACK_TRACES = DEBUG && systemProp("kotlinx.coroutines.stacktrace.recovery", true)

/**
 * Source of coroutine ids, starting from zero and shared across threads.
 */
internal val COROUTINE_ID = AtomicLong(0)
