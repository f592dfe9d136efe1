/*
 * Callback for a tagged value change or for an error message.
 */
package unnamed

interface ChangeListener {
    fun onValueChanged(tag: String, message: String)
    fun onError(errorMsg: String)
}
