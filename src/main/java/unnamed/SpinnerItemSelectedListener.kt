/*
 * Spinner listener that ignores both item selection and loss of selection.
 */
package unnamed

import android.view.View
import android.widget.AdapterView

class SpinnerItemSelectedListener : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) = Unit

    override fun onNothingSelected(parent: AdapterView<*>?) = Unit
}
