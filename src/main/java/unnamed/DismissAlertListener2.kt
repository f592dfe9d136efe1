/*
 * Click listener that dismisses the AlertDialog given at construction. The clicked view is
 * ignored, so any view can use it.
 */
package unnamed

import android.app.AlertDialog
import android.view.View

class DismissAlertListener2
/**
 * Instantiates a new dismiss alert listener.
 *
 * @param dialog
 * the dialog
 */(private val dialog: AlertDialog) : View.OnClickListener {

    /*
     * (non-Javadoc)
     *
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
