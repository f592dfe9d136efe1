/*
 * Click listener that dismisses the given Dialog whenever its view is clicked.
 */
package unnamed

import android.app.Dialog
import android.view.View

internal class DialogDismissClickListener(private val dialog: Dialog) :
    View.OnClickListener {
    override fun onClick(v: View) {
        dialog.dismiss()
    }
}
