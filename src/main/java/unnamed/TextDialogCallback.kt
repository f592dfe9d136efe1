/*
 * Callbacks for showing error, informational and two-button confirmation dialogs.
 */
package unnamed

interface TextDialogCallback {
    fun showError(message: String)
    fun showInfo(title: String, message: String)
    fun showConfirmation(title: String, message: String, positiveButton: String, negativeButton: String)
}
