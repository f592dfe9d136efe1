/*
 * Click handler that empties the watchlist name field inside the dialog it was given.
 */
package unnamed

import android.app.Dialog
import android.view.View
import android.widget.EditText

import com.ssbpl.xts.R

class ClearTextOnClickListener(private val dialog: Dialog) : View.OnClickListener {
    override fun onClick(view: View?) {
        dialog.findViewById<EditText>(R.id.edit_watchlist_name).text.clear()
    }
}
