/*
 * Lets a view show a plain message or an error with its code.
 */
package unnamed

interface MessageView2 {
    fun showMessage(message: String)
    fun showError(message: String, errorCode: String)
}
