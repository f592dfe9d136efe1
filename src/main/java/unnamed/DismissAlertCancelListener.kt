/*
 * Click listener that dismisses the held AlertDialog on any click of the attached view.
 */
package unnamed

import android.app.AlertDialog
import android.view.View

class DismissAlertCancelListener(val dialog: AlertDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
