package unnamed

import com.solnonex.xts.data.models.auth.ValidateAnswerTotpResponse

/**
 * Callbacks through which a screen receives a one-time-password flow's results: question and
 * secret loaded, answer accepted or rejected, reset, messages, errors, loading.
 */
interface EnterTotpView {
    fun onQuestionLoaded(question: String?)
    fun onAnswerValidated(validateAnswerTotpResponse: ValidateAnswerTotpResponse?)
    fun onTotpReset()
    fun onAnswerRejected(validateAnswerTotpResponse: ValidateAnswerTotpResponse?)
    fun onSecretLoaded(secret: String?)
    fun showMessage(title: String?, message: String?)
    fun showError(error: String?)
    fun onLoading()
}
