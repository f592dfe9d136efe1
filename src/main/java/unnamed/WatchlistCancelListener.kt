/*
 * Cancel handler that dismisses the given dialog when its cancel event fires.
 */
package unnamed

import android.app.Dialog
import android.content.DialogInterface

class WatchlistCancelListener(private val dialog: Dialog): DialogInterface.OnCancelListener{
    override fun onCancel(dialogInterface: DialogInterface?) {
        dialog.dismiss()
    }
}
