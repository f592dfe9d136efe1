/*
 * Singleton click listener whose click only references a nested listener that likewise performs no
 * action.
 */
package unnamed

import android.view.View

object PlaceholderClickListener : View.OnClickListener {
    object EmptyClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            // Intentionally empty
        }
    }

    override fun onClick(v: View?) {
        EmptyClickListener
    }

}
