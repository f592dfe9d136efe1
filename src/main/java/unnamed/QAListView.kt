/*
 * View contract for a screen that shows a question list or an error message.
 */
package unnamed

import com.solnonex.xts.data.models.auth.QAListQuestion

interface QAListView {
    fun showError(message:String)
    fun showQuestions(questions: List<QAListQuestion>)
}
