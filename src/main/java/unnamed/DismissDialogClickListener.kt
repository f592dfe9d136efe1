/*
 * Click listener that dismisses the given Dialog, whichever view was clicked.
 */
package unnamed

import android.app.Dialog
import android.view.View

class DismissDialogClickListener(val dialog: Dialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
