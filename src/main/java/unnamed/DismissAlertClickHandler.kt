/*
 * Click handler that dismisses the AlertDialog passed in, ignoring the clicked view.
 */
package unnamed

import android.app.AlertDialog
import android.view.View

class DismissAlertClickHandler(val dialog: AlertDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
