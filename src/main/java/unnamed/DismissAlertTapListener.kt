/*
 * Tap listener that dismisses the stored AlertDialog whenever the view is clicked.
 */
package unnamed

import android.app.AlertDialog
import android.view.View

class DismissAlertTapListener(val dialog: AlertDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
