/*
 * Spinner selection listener whose selection and nothing-selected callbacks are both empty, so
 * choosing an item has no effect.
 */
package unnamed

import android.view.View
import android.widget.AdapterView

class NoOpItemSelectedListener : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(
        parent: AdapterView<*>?,
        view: View,
        position: Int,
        id: Long
    ) {
    }

    override fun onNothingSelected(parent: AdapterView<*>) {}
}
