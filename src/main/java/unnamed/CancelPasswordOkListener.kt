/*
 * Does nothing; showCancelPasswordDialog replaces the positive button's handler after show().
 */
package unnamed

import android.content.DialogInterface

internal object CancelPasswordOkListener : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, id: Int) {

    }
}
