/*
 * Reports a password change: onSuccess gets both passwords and the response, and onError gets a
 * message.
 */
package unnamed

import com.solnonex.xts.data.models.auth.ChangePasswordResponse

interface PasswordChangeCallback {
    fun onSuccess(oldPassword: String, newPassword: String, response: ChangePasswordResponse)
    fun onError(errorMessage: String)
}
