/*
 * On click, readies the dialog for typing a watchlist name: it shows the close icon, asks the
 * window to show the soft keyboard and resize for it, then focuses the name field.
 */
package unnamed

import android.app.Dialog
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import com.solnonex.xts.ui.textView.IconTextView

internal class WatchlistIconClickListener(private val dialog: Dialog) : View.OnClickListener {

  override fun onClick(v: View?) {
    with(dialog.findViewById<IconTextView>(ViewIds.icon_close)) {
      visibility = View.VISIBLE
    }
    // When dialog.window is null, this input-mode step is skipped.
    dialog.window?.setSoftInputMode(
        WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE or
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    with(dialog.findViewById<EditText>(ViewIds.edit_watchlist_name)) {
      requestFocus()
    }
  }
}
