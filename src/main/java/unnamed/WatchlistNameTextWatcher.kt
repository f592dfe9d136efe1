/*
 * Text watcher that empties the watchlist name field when its whole content is a single space, so
 * a lone space typed into an empty field is removed.
 */
package unnamed

import android.app.Dialog
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

internal class WatchlistNameTextWatcher(private val dialog: Dialog) : TextWatcher {

  override fun afterTextChanged(s: Editable?) {
    val editWatchListName = dialog.findViewById<EditText>(ViewIds.edit_watchlist_name)

    // Only the exact text " " passes, so the length check below always holds; " a" or two spaces
    // are left unchanged.
    if (editWatchListName.text.toString() == " ") {
      if (dialog.findViewById<EditText>(ViewIds.edit_watchlist_name).text.toString().length == 1) {
        // setText calls afterTextChanged again with empty text, which fails the check and ends the
        // cycle.
        dialog.findViewById<EditText>(ViewIds.edit_watchlist_name).setText("")
      }
    }
  }

  override fun beforeTextChanged(
      s: CharSequence?,
      start: Int,
      count: Int,
      after: Int
  ) {
  }

  override fun onTextChanged(
      s: CharSequence?,
      start: Int,
      before: Int,
      count: Int
  ) {
  }
}
