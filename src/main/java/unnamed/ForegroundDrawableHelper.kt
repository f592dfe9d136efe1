/*
 * Assigning an empty state array clears every state flag, such as pressed. A null drawable is
 * skipped.
 */
package unnamed

import android.graphics.drawable.Drawable

/**
 * Resets the state of a row's foreground drawable (its pressed/ripple state) when the row is
 * restyled for a drag or swipe, so the highlight does not stick to the moved row.
 */
class ForegroundDrawableHelper {

    fun setForeground(drawable: Drawable?) {
        drawable?.state = IntArray(0)
    }
}
