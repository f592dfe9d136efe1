/*
 * Collects settings for a segmented progress bar: segment count, background and fill colors, and
 * bar thickness. Each starts from a default. When an AttributeSet is given, the
 * SegmentedProgressBar styleable attributes override the defaults.
 */
package unnamed

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import com.ssbpl.xts.R

data class PropertiesModel(val context: Context, val attrs: AttributeSet?) {
    var segmentCount: Int = 50
    var backgroundColor: Int = 0xFFCCCCCC.toInt()
    var fillColor: Int = 0xFF0000FF.toInt()
    /**
     * With density 2.0, the 1 dp default becomes 2 px.
     */
    var barThickness: Int = dpToPx(1)

    init {
        attrs?.let {
            val typedArray: TypedArray =
                context.theme.obtainStyledAttributes(it, R.styleable.SegmentedProgressBar, 0, 0)
            // The indexes are positions within the SegmentedProgressBar styleable array, and
            // missing attributes fall back to the defaults above.
            segmentCount = typedArray.getInt(3, 50)
            backgroundColor =
                typedArray.getColor(0, 0xFFCCCCCC.toInt())
            fillColor =
                typedArray.getColor(1, 0xFF0000FF.toInt())
            barThickness =
                typedArray.getDimensionPixelSize(2, dpToPx(1))
        }
    }

    private fun dpToPx(dp: Int): Int {
        val density = context.resources.displayMetrics.density
        // Truncates toward zero, so 1 dp at density 1.5 gives 1 px.
        return (dp * density).toInt()
    }
}
