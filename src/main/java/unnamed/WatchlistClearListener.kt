/*
 * Click listener that empties the watchlist name field inside the given dialog and leaves the
 * dialog open.
 */
package unnamed

import android.app.Dialog
import android.view.View
import android.widget.EditText

internal class WatchlistClearListener(private val dialog: Dialog) : View.OnClickListener {

  override fun onClick(v: View?) {
    dialog.findViewById<EditText>(ViewIds.edit_watchlist_name).text!!.clear()
  }
}
