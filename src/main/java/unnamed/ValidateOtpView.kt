package unnamed

/**
 * Callbacks reporting an OTP check result; both receive a plain string.
 */
interface ValidateOtpView {

    fun onSuccess(response: String)
    fun onError(error: String)
}
