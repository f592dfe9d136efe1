/*
 * Messages and errors arrive as text; a chosen date arrives as a day string plus a numeric month
 * and year.
 */
package unnamed

/**
 * The forgot-password / unblock-user / forgot-PIN screen, as ForgotPasswordPresenter reports to it.
 */
interface ForgotPasswordView {

    fun showMessage(message: String)

    fun showError(message: String)

    fun showDate(dayOfMonth: String, month: Int, year: Int)
}
