/*
 * On each click, dismisses the AlertDialog passed to the constructor.
 */
package unnamed

import android.app.AlertDialog
import android.view.View

internal class AlertDismissListenerQ(private val dialog: AlertDialog) : View.OnClickListener {
    override fun onClick(view: View) { dialog.dismiss() }
}
