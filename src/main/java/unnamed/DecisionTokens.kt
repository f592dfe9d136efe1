/*
 * Defines two module-internal marker values, each built from its own label.
 */
package unnamed

internal val noDecision: Any = Symbol("NO_DECISION")

internal val retryAtomic: Any = Symbol("RETRY_ATOMIC")
