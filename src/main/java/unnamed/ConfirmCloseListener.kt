/*
 * Dismisses the order confirmation dialog when its close button is pressed.
 */
package unnamed

import android.app.AlertDialog
import android.view.View

internal class ConfirmCloseListener(private val dialog: AlertDialog) : View.OnClickListener {

    override fun onClick(view: View) {
        dialog.dismiss()
    }
}
