package unnamed

import android.app.AlertDialog
import android.view.View

/**
 * Closes the alert dialog on any click.
 */
class AlertDismissClickListener(private val dialog: AlertDialog) : View.OnClickListener {
    override fun onClick(view: View) {
        dialog.dismiss()
    }
}
