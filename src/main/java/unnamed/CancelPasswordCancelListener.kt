/*
 * Cancels the cancel-order password dialog when its negative button is pressed.
 */
package unnamed

import android.content.DialogInterface

internal object CancelPasswordCancelListener : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, id: Int) {
        dialog.cancel()
    }
}
