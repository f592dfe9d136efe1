/*
 * Dismisses the modify confirmation dialog when its Cancel button is pressed.
 */
package unnamed

import android.app.AlertDialog
import android.view.View

internal class ConfirmCancelListener(private val dialog: AlertDialog) : View.OnClickListener {

    override fun onClick(arg0: View) {
        dialog.dismiss()
    }
}
