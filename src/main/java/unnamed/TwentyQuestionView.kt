/*
 * Callback contract: the presenter sends the loaded question list or a message text.
 */
package unnamed

import com.solnonex.xts.data.models.auth.QAListQuestion

/**
 * The 2FA question list screen, as AllQuestionsPresenter reports to it.
 */
interface TwentyQuestionView {

    fun showQuestions(qAListQuestion: List<QAListQuestion>)

    fun showMessage(message: String)
}
