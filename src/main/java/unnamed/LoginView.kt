/*
 * Declares the callbacks a login screen implements: loading state, messages, toasts and dialogs,
 * navigation to home or PIN, a second step, and the results of user and password validation.
 */
package unnamed

import com.solnonex.xts.data.models.auth.ValidatePasswordResponse
import com.solnonex.xts.data.models.auth.ValidateUserResponse

interface LoginView {

    fun showLoading()

    fun hideLoading()

    fun showMessage(message: String)

    fun showToast(message: String)

    fun showDialog(title: String, message: String)

    fun navigateToHome()

    fun navigateToPin()

    fun showSecondStep()

    fun onPasswordValidated(validatePasswordResponse: ValidatePasswordResponse)

    fun onUserValidated(response: ValidateUserResponse)
}
