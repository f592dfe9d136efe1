/*
 * DialogCallback whose onAction does nothing for any action or data.
 */
package unnamed

class NoOpActionListener : DialogCallback {
    override fun onAction(action: DialogAction, vararg data: Any) {
        // NOOP
    }
}
