/*
 * The three states a coroutine step can report: suspended, undecided or resumed.
 */
package unnamed

enum class CoroutineState {
    COROUTINE_SUSPENDED,

    UNDECIDED,

    RESUMED
}
