/*
 * Callbacks a screen implements to show an alert or a toast.
 */
package unnamed

interface AlertView2 {

    fun showAlert(title: String, message: String)

    fun showToast(title: String)
}
