package unnamed

import android.app.Activity
import android.view.WindowManager

/**
 * Makes the window of the activity on which this extension function is called ignore touch input
 */
fun Activity.blockView() {
    // Passing the flag as both value and mask changes this flag only; all other window flags stay
    // as they are.
    window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
}

/**
 * Lets the window of the activity on which this extension function is called receive touch input again
 */
fun Activity.unBlockView() {
    window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
}
