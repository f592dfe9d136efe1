/*
 * View click listener that dismisses the AlertDialog supplied at construction time.
 */
package unnamed

import android.app.AlertDialog
import android.view.View

class DismissAlertViewListener(val dialog: AlertDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
