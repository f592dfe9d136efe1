/*
 * Dismiss listener whose callback does nothing and returns Unit.
 */
package unnamed

import android.content.DialogInterface

object EmptyDismissListener : DialogInterface.OnDismissListener {
    override fun onDismiss(di: DialogInterface) = Unit
}
