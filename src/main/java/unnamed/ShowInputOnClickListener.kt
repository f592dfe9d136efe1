/*
 * Click handler for the watchlist name field. It shows the close icon, sets the dialog window to
 * show the keyboard and resize for it, and then focuses the name field.
 */
package unnamed

import android.app.Dialog
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.EditText

import com.ssbpl.xts.R
import com.solnonex.xts.ui.textView.IconTextView

class ShowInputOnClickListener(private val dialog: Dialog) : View.OnClickListener {
    override fun onClick(view: View?) {
        dialog.findViewById<IconTextView>(R.id.icon_close).visibility = View.VISIBLE
        val window: Window? = dialog.window
        window?.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE or
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        )
        dialog.findViewById<EditText>(R.id.edit_watchlist_name).requestFocus()
    }
}
