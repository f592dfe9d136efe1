/*
 * Finds a SwipeRefreshLayout by id inside the given view, attaches the refresh listener, and
 * colors its spinner background and four progress colors from theme attributes through
 * PriceFormatter.getThemeColor, then returns the configured layout.
 */
package unnamed

import android.content.Context
import android.view.View
import androidx.annotation.IdRes
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ssbpl.xts.R

object SwipeRefreshHelper {
    fun setupSwipeRefresh(
        context: Context?,
        mCurrentView: View,
        @IdRes viewId: Int,
        mMainLayout: View?,
        mRefresh: SwipeRefreshLayout.OnRefreshListener
    ): SwipeRefreshLayout {

        // The view with viewId must be a SwipeRefreshLayout, and context must be non-null, or the
        // cast or the !! throws.
        return (mCurrentView.findViewById<View>(viewId) as SwipeRefreshLayout).apply {
            this.setOnRefreshListener(mRefresh)
            this.setProgressBackgroundColorSchemeColor(
                PriceFormatter.getThemeColor(
                    context!!,
                    R.attr.loaderBgColor
                )
            )
            this.setColorSchemeColors(
                PriceFormatter.getThemeColor(context, R.attr.loader1),
                PriceFormatter.getThemeColor(context, R.attr.loader2),
                PriceFormatter.getThemeColor(context, R.attr.loader3),
                PriceFormatter.getThemeColor(context, R.attr.loader4)
            )
        }

    }
}
