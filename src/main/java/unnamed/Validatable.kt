package unnamed

/**
 * Implemented by objects that can report whether their state is valid.
 */
interface Validatable {
    /**
     * Return true if object has valid state, false otherwise.
     */
    fun isValid(): Boolean
}
