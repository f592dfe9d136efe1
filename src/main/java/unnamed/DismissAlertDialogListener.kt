/*
 * Click listener that closes its AlertDialog by dismissing it on every click.
 */
package unnamed

import android.app.AlertDialog
import android.view.View

class DismissAlertDialogListener(val dialog: AlertDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
