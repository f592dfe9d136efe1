/*
 * Dismisses the dialog given at construction when cancel fires, ignoring which DialogInterface was
 * passed in.
 */
package unnamed

import android.app.Dialog
import android.content.DialogInterface

class DismissOnCancelListener(private val dialog: Dialog) : DialogInterface.OnCancelListener {
    override fun onCancel(di: DialogInterface) {
        dialog.dismiss()
    }
}
