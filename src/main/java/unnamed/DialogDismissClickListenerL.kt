/*
 * Click listener that dismisses the Dialog passed in whenever its view is clicked.
 */
package unnamed

import android.app.Dialog
import android.view.View

internal class DialogDismissClickListenerL(private val bottomSheetDialog: Dialog) :
    View.OnClickListener {
    override fun onClick(v: View) {
        bottomSheetDialog.dismiss()
    }
}
