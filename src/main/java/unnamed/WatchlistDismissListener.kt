/*
 * Click listener that closes the given watchlist dialog on any click.
 */
package unnamed

import android.app.Dialog
import android.view.View

internal class WatchlistDismissListener(private val dialog: Dialog) : View.OnClickListener {

  override fun onClick(v: View?) {
    dialog.dismiss()
  }
}
