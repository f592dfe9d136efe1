package unnamed

/**
 * The screen SaveAnswersPresenter reports to: logged in, password to change, a message, a coded result.
 */
interface SimpleCallbacks {

    fun openMainActivity()
    fun openChangePassword()
    fun onMessage(message: String)
    /**
     * Reports an error by its message and code.
     */
    fun onResult(message: String, code: String)
}
