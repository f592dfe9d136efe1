/*
 * DialogCallback that ignores every action and any data passed with it.
 */
package unnamed

class NoOpActionCallback : DialogCallback {
    override fun onAction(action: DialogAction, vararg data: Any) = Unit
}
