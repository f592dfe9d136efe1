package unnamed

/**
 * The guest e-mail screen, as ValidateGuestUserViewModel reports to it: an error, or a gateway time-out.
 */
interface ValidateOtpView {

    fun showError(error: String)
    fun showNetworkError(error: String)
}
