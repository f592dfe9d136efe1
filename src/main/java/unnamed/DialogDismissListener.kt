/*
 * Click listener that dismisses the given Dialog whenever the view is clicked.
 */
package unnamed

import android.app.Dialog
import android.view.View

internal class DialogDismissListener(private val dialog: Dialog) : View.OnClickListener {
    override fun onClick(view: View) { dialog.dismiss() }
}
