package unnamed

import android.app.Dialog
import android.view.View

/**
 * Click listener that dismisses the dialog it was constructed with.
 */
class DismissClickListener(private val dialog: Dialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
