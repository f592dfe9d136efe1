/*
 * Marker symbols and empty-state singletons, each created once. EMPTY_NEW and EMPTY_ACTIVE differ
 * only in the boolean passed to EmptyState.
 */
package unnamed

private val COMPLETING_ALREADY = Symbol("COMPLETING_ALREADY")
private val COMPLETING_WAITING_CHILDREN = Symbol("COMPLETING_WAITING_CHILDREN")
private val COMPLETING_RETRY = Symbol("COMPLETING_RETRY")
internal val TOO_LATE_TO_CANCEL = Symbol("TOO_LATE_TO_CANCEL")

internal val SEALED = Symbol("SEALED")
private val EMPTY_NEW = EmptyState(false)
internal val EMPTY_ACTIVE = EmptyState(true)
