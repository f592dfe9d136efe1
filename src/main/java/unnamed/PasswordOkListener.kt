/*
 * Does nothing; showTransactionPasswordDialog replaces the positive button's handler after show().
 */
package unnamed

import android.content.DialogInterface

internal object PasswordOkListener : DialogInterface.OnClickListener {

    override fun onClick(dialogInterface: DialogInterface, i: Int) {}
}
