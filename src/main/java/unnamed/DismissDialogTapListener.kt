/*
 * Tap listener that dismisses the stored Dialog on every click of its view.
 */
package unnamed

import android.app.Dialog
import android.view.View

class DismissDialogTapListener(val dialog: Dialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
