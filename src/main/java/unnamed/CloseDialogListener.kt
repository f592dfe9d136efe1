/*
 * Click handler that dismisses the given dialog, whatever view was clicked.
 */
package unnamed

import android.app.Dialog
import android.view.View

class CloseDialogListener(val dialog: Dialog): View.OnClickListener{
    override fun onClick(view: View?) {
        dialog.dismiss()
    }
}
