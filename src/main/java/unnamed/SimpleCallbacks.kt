package unnamed

/**
 * Lifecycle and result callbacks for a simple operation.
 */
interface SimpleCallbacks {

    fun onStart()
    fun onStop()
    fun onMessage(message: String?)
    /**
     * Reports the outcome as a code and message, either of which may be null.
     */
    fun onResult(code: String?, message: String?)
}
