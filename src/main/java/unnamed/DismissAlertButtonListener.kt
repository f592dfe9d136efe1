/*
 * Click listener that dismisses its AlertDialog no matter which view fired the click.
 */
package unnamed

import android.app.AlertDialog
import android.view.View

class DismissAlertButtonListener(val dialog: AlertDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
