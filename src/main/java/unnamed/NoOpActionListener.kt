package unnamed

import unnamed.DialogHelper.ButtonType

/**
 * No-op action listener when no callback is needed
 */
class NoOpActionListener : DialogHelper.Callback {
    /**
     * Accepts every action and data array and ignores them.
     */
    override fun onAction(action: ButtonType, vararg data: Any?) {}
}
