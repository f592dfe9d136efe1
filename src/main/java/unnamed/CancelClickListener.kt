/*
 * Closes the AlertDialog it was given whenever the clicked view is tapped.
 */
package unnamed

import android.app.AlertDialog
import android.view.View

class CancelClickListener(private val dialog: AlertDialog) : View.OnClickListener {
    override fun onClick(v: View) {
        dialog.dismiss()
    }
}
