package unnamed

import android.app.Activity
import com.ssbpl.xts.R
import android.widget.TextView

/**
 * Sets the toolbar title text; a null activity throws.
 */
object ToolbarTitleHelper {
    fun setToolbarTitle(title: String, activity: Activity?) {
        activity!!.findViewById<TextView>(R.id.toolbar_title).text = title
    }
}
