package unnamed

import android.app.Dialog
import android.view.View

/**
 * A class which implements OnClickListener interface and performs onClick to dismiss the given dialog
 */
class DismissClickListener(private val dialog: Dialog) : View.OnClickListener {
    /**
     * Dismisses the dialog given at construction, whichever view was clicked.
     */
    override fun onClick(v: View?) {
        dialog.dismiss()
    }

}
