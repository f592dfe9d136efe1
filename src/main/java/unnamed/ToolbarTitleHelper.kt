/*
 * Sets the toolbar_title TextView's text in an activity; a null activity or a missing view throws.
 */
package unnamed

import android.app.Activity
import android.widget.TextView
import com.ssbpl.xts.R

object ToolbarTitleHelper {
    val instance: ToolbarTitleHelper
        get() = this

    fun setToolbarTitle(title: String, activity: Activity?) {
        activity!!.findViewById<TextView>(R.id.toolbar_title)!!.text = title
    }
}
