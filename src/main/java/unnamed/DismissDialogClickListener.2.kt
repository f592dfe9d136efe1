/*
 * Click listener that closes its AlertDialog by dismissing it on each click.
 */
package unnamed

import android.app.AlertDialog
import android.view.View

class DismissDialogClickListener(private val dialog: AlertDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
