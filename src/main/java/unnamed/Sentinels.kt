package unnamed

/**
 * The sentinels used as markers.
 */
internal object Sentinels {

    /**
     * Marks a task that has been taken out, so it can be told apart from real values.
     */
    val removedTask = WrappedString("REMOVED_TASK")
    /**
     * Marks a closed state that holds no element.
     */
    val closedEmpty = WrappedString("CLOSED_EMPTY")
}
