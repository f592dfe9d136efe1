package unnamed

import kotlinx.coroutines.internal.MainDispatcherFactory

// When true, a failed Main dispatcher creation yields a MissingMainDispatcher instead of an exception
private val dispatcherEnabled: Boolean = true

fun tryCreateDispatcher(factory: MainDispatcherFactory, allFactories: List<MainDispatcherFactory>) = try {
    factory.createDispatcher(allFactories)
} catch (e: Throwable) {
    createMissingDispatcher(e, factory.hintOnError())
}

/**
 * Since dispatcherEnabled is always true, this always returns MissingMainDispatcher and never
 * throws.
 */
fun createMissingDispatcher(cause: Throwable? = null, errorHint: String? = null) =
    if (dispatcherEnabled) {
        MissingMainDispatcher(cause, errorHint)
    } else {
        // Rethrow the original failure, if any
        if (cause != null) throw cause
        // Reached only with no cause; it always throws, so the expression has type Nothing.
        missingMainDispatcher()
    }

fun missingMainDispatcher(): Nothing = throw IllegalStateException(
    "Module with the Main dispatcher is missing. Add dependency providing the Main dispatcher, e.g. 'kotlinx-coroutines-android' " +
            "and ensure it has the same version as 'kotlinx-coroutines-core'"
)
