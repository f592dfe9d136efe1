/*
 * Dismisses the AlertDialog held since construction whenever a click arrives, whatever the view.
 */
package unnamed

import android.app.AlertDialog
import android.view.View

class DismissAlertDialogListener8(private val dialog: AlertDialog) : View.OnClickListener {
    override fun onClick(view: View?) {
        dialog.dismiss()
    }
}
