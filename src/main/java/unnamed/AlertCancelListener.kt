package unnamed

import android.app.AlertDialog
import android.view.View

/**
 * Closes the alert; same behaviour as AlertDismissListener.
 */
internal class AlertCancelListener(private val dialog: AlertDialog) : View.OnClickListener {

  override fun onClick(v: View?) {
    dialog.dismiss()
  }
}
