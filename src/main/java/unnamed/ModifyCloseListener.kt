/*
 * Dismisses the modify confirmation dialog when its close button is pressed.
 */
package unnamed

import android.app.AlertDialog
import android.view.View

internal class ModifyCloseListener(private val dialog: AlertDialog) : View.OnClickListener {

    override fun onClick(v: View) {
        dialog.dismiss()
    }
}
