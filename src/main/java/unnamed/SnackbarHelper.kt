/*
 * Shows snackbars styled with theme colours for text and background. showSnackbar keeps at most
 * one plain snackbar at a time through currentSnackbar: while one is held, new messages are
 * dropped rather than queued. DismissCallback clears the field when that snackbar is dismissed,
 * which lets the next one show. showActionSnackbar is independent of that field: each call builds
 * a new snackbar whose action click goes through ActionClickListener to the caller's
 * ActionCallback.
 */
package unnamed

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import com.ssbpl.xts.R

object SnackbarHelper {

    interface ActionCallback {
        /**
         * Receives the action name and, as the single vararg, the View that was clicked.
         */
        fun onAction(action: String, vararg any: Any)
    }

    /**
     * Non-null from the moment showSnackbar creates a snackbar until that snackbar is dismissed.
     */
    private var currentSnackbar: Snackbar? = null

    fun setCurrentSnackbar(currentSnackbar: Snackbar?) {
        SnackbarHelper.currentSnackbar = currentSnackbar
    }

    fun showSnackbar(context: Context, coordinatorLayout: CoordinatorLayout, msg: String) {
        // SSL errors are not shown
        if (msg != "SSLException") {
            // Example: two calls in quick succession, and the second message never appears,
            // because the first snackbar is still held.
            if (currentSnackbar == null) {
                currentSnackbar = Snackbar.make(coordinatorLayout, msg, Snackbar.LENGTH_SHORT)
                val sbView = currentSnackbar!!.view
                // snackbar_text is the id of the Material Snackbar's message view, recoloured
                // here.
                val textView = sbView.findViewById(R.id.snackbar_text) as TextView

                textView.setTextColor(PriceFormatter.getThemeColor(context, R.attr.textColorGreyDark))

                sbView.setBackgroundColor(PriceFormatter.getThemeColor(context, R.attr.bgColorSnackBar))
                currentSnackbar!!.show()


                // The callback clears currentSnackbar on dismissal; without it, no plain snackbar
                // could be shown again.
                val callback = DismissCallback()
                currentSnackbar!!.addCallback(callback)

            }
        }
    }

    fun showActionSnackbar(coordinatorLayout: CoordinatorLayout, msg: String, context: Context, actionName: String, timeLength: Int, callback: ActionCallback?) {

        // timeLength goes straight to Snackbar.make, so it takes the LENGTH constants or a
        // duration in milliseconds.
        val snackbar = Snackbar.make(coordinatorLayout, msg, timeLength)
        val listener = ActionClickListener(callback, actionName)
        snackbar.setAction(actionName, listener)
        snackbar.setActionTextColor(PriceFormatter.getThemeColor(context, R.attr.colorAccent))

        val sbView = snackbar.view
        val textView = sbView.findViewById(R.id.snackbar_text) as TextView

        textView.setTextColor(PriceFormatter.getThemeColor(context, R.attr.textColorGreyDark))

        sbView.setBackgroundColor(PriceFormatter.getThemeColor(context, R.attr.bgColorSnackBar))
        snackbar.show()

    }

    /**
     * With a null callback a click does nothing beyond the snackbar's own handling of the action.
     */
    private class ActionClickListener internal constructor(private val callback: ActionCallback?, private val action: String) : View.OnClickListener {
        override fun onClick(v: View) {
            callback?.onAction(action, v)
        }
    }

    private class DismissCallback : BaseTransientBottomBar.BaseCallback<Snackbar>() {
        override fun onDismissed(transientBottomBar: Snackbar, event: Int) {
            // The field is cleared before the base callback runs, so showSnackbar accepts a new
            // message from then on.
            SnackbarHelper.setCurrentSnackbar(null)
            super.onDismissed(transientBottomBar, event)
        }
    }


}
