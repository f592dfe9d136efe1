/*
 * Click handler that closes the given alert dialog on any click.
 */
package unnamed

import android.app.AlertDialog
import android.view.View

class CncNotAssignedCloseListener(val dialog: AlertDialog): View.OnClickListener{
    override fun onClick(view: View?) {
        dialog.dismiss()
    }

}
