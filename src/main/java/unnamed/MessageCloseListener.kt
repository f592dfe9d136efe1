/*
 * Dismisses the adapter's one-button message dialog when its close icon is pressed.
 */
package unnamed

import android.app.AlertDialog
import android.view.View

internal class MessageCloseListener(private val dialog: AlertDialog) : View.OnClickListener {

    override fun onClick(v: View) {
        dialog.dismiss()
    }
}
