package unnamed

import com.solnonex.xts.data.models.auth.ValidateAnswerResponse

/**
 * Callbacks through which answer validation results, several kinds of error, progress hiding,
 * session expiry and plain messages reach a view.
 */
interface ValidateAnswerView2 {
    fun showValidationResult(validationResponse: ValidateAnswerResponse)
    fun showError(error: String)
    fun showErrorWithCode(message: String, code: String)

    fun hideProgress()
    fun showValidAnswer(answerResponse: ValidateAnswerResponse)

    fun showQuestionError(error: String)

    fun showAnswerError(it: String)

    fun onSessionExpired()

    fun showMessage(error: String)
}
