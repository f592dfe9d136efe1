package unnamed

import android.app.AlertDialog
import android.view.View

/**
 * Dismisses the given dialog on click, used for the close icon.
 */
class DismissClickListener(private val dialog: AlertDialog) : View.OnClickListener {
    override fun onClick(v: View) {
        dialog.dismiss()
    }
}
