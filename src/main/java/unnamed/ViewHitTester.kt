/*
 * Checks whether point x, y in the parent's coordinates falls inside a view's bounds shifted by
 * its translation, with edges included. A translation of 2.6 adds (2.6 + 0.5).toInt() = 3 pixels.
 */
package unnamed

import android.view.View

class ViewHitTester {
    fun isPointInView(v: View, x: Int, y: Int): Boolean {
        val translateX: Int = (v.getTranslationX() + 0.5f).toInt()
        val translateY: Int = (v.getTranslationY() + 0.5f).toInt()
        val left: Int = v.getLeft() + translateX
        val right: Int = v.getRight() + translateX
        val top: Int = v.getTop() + translateY
        val bottom: Int = v.getBottom() + translateY
        return (left <= x && right >= x) && (top <= y && bottom >= y)
    }
}
