/*
 * Text watcher for the watchlist name field that empties the field whenever its whole text is a
 * single space, so a name cannot begin with one.
 */
package unnamed

import android.app.Dialog
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

import com.ssbpl.xts.R

class SpaceClearingTextWatcher(private val dialog: Dialog) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // Ignore
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Ignore
    }

    /**
     * The field is looked up in the dialog rather than read from s; setText with an empty string
     * triggers this watcher once more, which then finds no space.
     */
    override fun afterTextChanged(s: Editable?) {
        val editText = dialog.findViewById<EditText>(R.id.edit_watchlist_name)
        if (editText.text.toString() == " " && editText.text.toString().length == 1) {
            dialog.findViewById<EditText>(R.id.edit_watchlist_name).setText("")
        }
    }
}
