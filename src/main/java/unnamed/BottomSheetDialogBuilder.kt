/*
 * Builds a dialog that sits at the bottom of the screen, spans its full width, takes its content
 * from a layout resource and is already showing when returned. build only forwards its arguments
 * to createBottomSheet unchanged.
 */
package unnamed

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import com.ssbpl.xts.R

class BottomSheetDialogBuilder {
    fun createBottomSheet(context: Context?, showTitle:Boolean, layoutRes: Int, isCancelable: Boolean, moveWithKeyboard:Boolean): Dialog {
        // A null context throws here because of the !! operator.
        val dialog = Dialog(context!!, R.style.MaterialDialogSheet)
        if (!showTitle) {
            // Android requires window features to be requested before setContentView, so this step
            // has to come first.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        }

        dialog.setContentView(layoutRes)

        dialog.setCancelable(isCancelable)
        if(moveWithKeyboard)
            // Resizes the window when the soft keyboard opens, and asks for the keyboard to appear
            // when the dialog gets focus.
            dialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        dialog.window!!.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        dialog.window!!.setGravity(Gravity.BOTTOM)

        dialog.show()

        return dialog
    }

    /** The name the order, position, watchlist and notification dialogs call. */
    fun build(context: Context?, showTitle: Boolean, layoutRes: Int, isCancelable: Boolean, moveWithKeyboard: Boolean): Dialog =
        createBottomSheet(context, showTitle, layoutRes, isCancelable, moveWithKeyboard)
}
