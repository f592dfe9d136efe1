/*
 * Click handler that dismisses the supplied alert dialog, ignoring the clicked view.
 */
package unnamed

import android.app.AlertDialog
import android.view.View

class NotTradableCloseListener(val dialog: AlertDialog): View.OnClickListener{
    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
