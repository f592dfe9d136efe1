/*
 * Callbacks a screen implements to show a message or an error, or to end its progress indicator.
 */
package unnamed

interface MessageView {

    fun showMessage(message: String)
    fun showError(message: String)

    fun hideProgress()

}
