/*
 * Dismisses the Dialog given at construction whenever a view click arrives.
 */
package unnamed

import android.app.Dialog
import android.view.View

class DismissDialogListener(private val dialog: Dialog) : View.OnClickListener {

    override fun onClick(view: View?) {
        dialog.dismiss()
    }
}
