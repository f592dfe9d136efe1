/*
 * Hides the keyboard on any touch of its view and returns false, so the view still handles the
 * touch.
 */
package unnamed

import android.view.MotionEvent
import android.view.View

class HideKeyboardTouchListener : View.OnTouchListener {

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        hideKeyboard(view)
        return false
    }
}
