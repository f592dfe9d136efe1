/*
 * Shows HTML-formatted text in a custom toast layout, reusing one Toast across calls. The first
 * call creates the toast with top-centre gravity, a 50sdp vertical offset and short duration;
 * every call inflates a fresh layout, attaches it, shows the toast, then fills that layout's text
 * view.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.text.Html
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast

import com.ssbpl.xts.R

object ToastHelper {
    /**
     * Created on first use with the first caller's context and kept for all later calls.
     */
    var sharedToast: Toast? = null
    @SuppressLint("InflateParams")
    fun showToast(textDisplay: String, context: Context) {
        val inflater: LayoutInflater = LayoutInflater.from(context)
        val layout: View = inflater.inflate(R.layout.custom_toast, null)
        if (sharedToast == null) {
            sharedToast = Toast(context)
            sharedToast!!.view = layout
            sharedToast!!.setGravity(Gravity.TOP or Gravity.CENTER_HORIZONTAL, 0, context.resources.getDimensionPixelOffset(R.dimen._50sdp))
            sharedToast!!.duration = Toast.LENGTH_SHORT
        }
        sharedToast!!.view = layout
        sharedToast!!.show()
        // Html.fromHtml with a mode flag exists from API 24 (N); older versions fall back to the
        // one-argument form.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val textElement: TextView = layout.findViewById(R.id.custom_toast)
            textElement.text = Html.fromHtml(textDisplay, Html.FROM_HTML_MODE_COMPACT)
        } else {
            val textElement: TextView = layout.findViewById(R.id.custom_toast)
            textElement.text = Html.fromHtml(textDisplay)
        }
    }
}
