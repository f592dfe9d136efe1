package unnamed

/**
 * State is an **active state**.
 */
public object ActiveState : State {
    /**
     * Used as the readable name when the state is printed.
     */
    override fun toString(): String = "Active"
}
