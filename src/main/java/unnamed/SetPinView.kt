/*
 * Callback contract for the PIN screen: the view model reports errors, with or without a server
 * code, a required password reset, success, or a return to guest mode.
 */
package unnamed

import com.solnonex.xts.data.models.auth.SetPinResponse

/**
 * The set-PIN / change-PIN screen, as SetPinViewModel reports to it.
 */
interface SetPinView {

    fun showError(message: String)

    fun showError(message: String, code: String)

    fun showPinError(message: String, code: String)

    fun showPasswordReset(setPinResponse: SetPinResponse)

    fun onSetPinSuccess(setPinResponse: SetPinResponse)

    fun navigateToGuest()
}
