/*
 * Click handler that dismisses the held dialog, whichever view was clicked.
 */
package unnamed

import android.app.Dialog
import android.view.View

class WatchlistCloseListener(private val dialog: Dialog): View.OnClickListener{
    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
