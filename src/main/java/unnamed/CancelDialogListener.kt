/*
 * Cancels the dialog whose button was clicked, whichever button it was.
 */
package unnamed

import android.content.DialogInterface

object CancelDialogListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.cancel()
    }
}
