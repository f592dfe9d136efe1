/*
 * Click listener that dismisses the given AlertDialog whenever its view is clicked.
 */
package unnamed

import android.app.AlertDialog
import android.view.View

internal class AlertDismissClickListener(private val dialog: AlertDialog) :
    View.OnClickListener {
    override fun onClick(v: View) {
        dialog.dismiss()
    }
}
