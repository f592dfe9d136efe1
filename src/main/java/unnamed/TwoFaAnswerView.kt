/*
 * Callback contract for the answer check: success, a required password reset, or an error with or
 * without a code.
 */
package unnamed

import com.solnonex.xts.data.models.auth.ValidateAnswerResponse

/**
 * The 2FA-answer screen, as TwoFaAnswerViewModel reports to it.
 */
interface TwoFaAnswerView {

    fun onLoginSuccess(validateAnswerResponse: ValidateAnswerResponse)

    fun onPasswordReset(validateAnswerResponse: ValidateAnswerResponse)

    fun showError(message: String)

    fun showErrorWithCode(message: String, code: String)
}
