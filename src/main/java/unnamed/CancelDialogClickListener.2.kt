/*
 * Shared dialog button handler that cancels the dialog whichever button was pressed.
 */
package unnamed

import android.content.DialogInterface

object CancelDialogClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.cancel()
    }
}
