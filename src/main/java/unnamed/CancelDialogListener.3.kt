/*
 * Cancels the clicked dialog, whatever button was pressed, as one shared instance.
 */
package unnamed

import android.content.DialogInterface

object CancelDialogListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.cancel()
    }
}
