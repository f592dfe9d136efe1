/*
 * Dismisses the AlertDialog it was built with whenever its view is clicked.
 */
package unnamed

import android.app.AlertDialog
import android.view.View

class ErrorDialogDismissListener(private val dialog: AlertDialog) : View.OnClickListener {

    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
