/*
 * Declares the callbacks a screen implements to receive loading state, errors, invalid input,
 * answer validation results, email, device id and navigation.
 */
package unnamed

import com.solnonex.xts.data.models.auth.ValidateAnswerResponse

interface ValidateAnswerView {

    fun showLoading()
    fun showError(errorString: String)
    fun onValidateAnswerSuccess(valueAnswerResponse: ValidateAnswerResponse)
    fun showInvalidInput(title: String, description: String)
    fun showValidateAnswerResponse(response: ValidateAnswerResponse)
    fun showEmail(email : String)
    fun showDeviceId(deviceId : String)
    fun navigateNext()
}
