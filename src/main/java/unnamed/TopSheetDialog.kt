/*
 * A plain Dialog that repositions its own window each time it starts.
 */
package unnamed

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.ViewGroup

/**
 * A dialog that opens at the top of the screen across its full width, like a sheet pulled down from
 * the toolbar (the market overview shows the exchange statuses in it).
 */
class TopSheetDialog(context: Context) : Dialog(context) {

    override fun onStart() {
        // Runs on every start, so each showing pins the window to the top at full width and
        // content height.
        super.onStart()
        window?.setGravity(Gravity.TOP)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }
}
