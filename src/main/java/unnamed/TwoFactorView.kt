package unnamed

import com.solnonex.xts.data.models.auth.User2FAAnswersResponse
import com.solnonex.xts.data.models.auth.User2FAQuestionsResponse

/**
 * Callbacks a view implements to receive two-factor question and answer responses, or an error
 * string.
 */
interface TwoFactorView {
    fun showError(error: String)
    fun showQuestions(response: User2FAQuestionsResponse)
    fun showAnswers(response: User2FAAnswersResponse)
}
