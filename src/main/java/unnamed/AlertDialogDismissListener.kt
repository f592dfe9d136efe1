/*
 * Closes the given AlertDialog when the clicked view is tapped, whatever view was clicked.
 */
package unnamed

import android.app.AlertDialog
import android.view.View

class AlertDialogDismissListener(private val dialog: AlertDialog) : View.OnClickListener {
    override fun onClick(v: View) {
        dialog.dismiss()
    }
}
