/*
 * Cancels the transaction password dialog when its negative button is pressed.
 */
package unnamed

import android.content.DialogInterface

internal object PasswordCancelListener : DialogInterface.OnClickListener {

    override fun onClick(dialogInterface: DialogInterface, i: Int) {
        dialogInterface.cancel()
    }
}
