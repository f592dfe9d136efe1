/*
 * Dismisses the buy-side move-clash message dialog when its close icon is pressed.
 */
package unnamed

import android.app.AlertDialog
import android.view.View

internal class BidDismissListener(private val dialog: AlertDialog) : View.OnClickListener {

    override fun onClick(v: View) {
        dialog.dismiss()
    }
}
