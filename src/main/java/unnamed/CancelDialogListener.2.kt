/*
 * Shared button listener that cancels, rather than dismisses, whatever dialog it is attached to.
 * It holds no state.
 */
package unnamed

import android.content.DialogInterface

object CancelDialogListener : DialogInterface.OnClickListener {

    /*
     * (non-Javadoc)
     *
     * @see android.content.DialogInterface.OnClickListener#onClick(android.content
     * .DialogInterface, int)
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.cancel()
    }
}
