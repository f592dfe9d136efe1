/*
 * Dialog click listener that ignores every click, whatever the dialog or button.
 */
package unnamed

import android.content.DialogInterface

object NoOpDialogListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) = Unit
}
