/*
 * Callbacks for showing a message, a warning, or a message at a given width and height.
 */
package unnamed

interface StatusListener {
    fun showMessage(message: String)

    fun showWarning(message: String)

    fun showMessageAt(message: String, width: Int, height: Int)

}
