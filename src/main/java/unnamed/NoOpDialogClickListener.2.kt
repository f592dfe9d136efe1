/*
 * Shared dialog button handler whose click does nothing at all.
 */
package unnamed

import android.content.DialogInterface

object NoOpDialogClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {}
}
