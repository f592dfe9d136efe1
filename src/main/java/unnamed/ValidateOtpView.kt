package unnamed

/**
 * The guest e-mail screen, as ValidateGuestUserViewModel reports to it: the address taken, an error, or a gateway time-out.
 */
interface ValidateOtpView {

    fun showOtpScreen(email: String)
    fun showError(error: String)
    fun showNetworkError(error: String)
}
