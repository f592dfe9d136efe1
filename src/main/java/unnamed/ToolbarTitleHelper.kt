package unnamed

import android.widget.TextView

/**
 * Sets the toolbar title text; a null activity throws.
 */
object ToolbarTitleHelper {
    fun setToolbarTitle(title: String, activity: HostActivity?) {
        activity!!.findViewById<TextView>(R.id.toolbar_title).text = title
    }
}
