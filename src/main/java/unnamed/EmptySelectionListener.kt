/*
 * Selection listener whose two callbacks do nothing, so selecting an item or clearing the
 * selection has no effect here.
 */
package unnamed

import android.view.View
import android.widget.AdapterView

class EmptySelectionListener : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, position: Int, id: Long) {}
    override fun onNothingSelected(parent: AdapterView<*>) {}
}
