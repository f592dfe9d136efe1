/*
 * Click listener that dismisses the AlertDialog it was given, whichever view was clicked.
 */
package unnamed

import android.app.AlertDialog
import android.view.View

class DismissAlertActionListener(val dialog: AlertDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
