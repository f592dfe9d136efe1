/*
 * Confirms moving a sell order onto a price that already holds one. It dismisses the clash dialog,
 * then either asks for modify confirmation in tablet mode or moves the source order to the drop
 * row's price at once.
 */
package unnamed

import android.app.AlertDialog
import android.view.View

internal class AskConfirmListener(private val dragListener: AskDragListener, private val dialog: AlertDialog, private val tempAskItem: LadderOrderItem, private val draggedView: View) : View.OnClickListener {

    override fun onClick(v: View) {
        dialog.dismiss()
        if (PriceFormatter.isTabletMode(dragListener.adapter.context)) {
            dragListener.adapter.showModifyOrderDialog(dragListener.position, 0, tempAskItem.quantity, 0, draggedView, false)
        } else {
            dragListener.adapter.placeOrderFromDrag(dragListener.position, 0, tempAskItem.quantity, 0, draggedView, false)
        }
    }
}
