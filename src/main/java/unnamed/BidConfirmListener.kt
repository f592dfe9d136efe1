/*
 * Confirms moving a buy order onto a price that already holds one. It dismisses the clash dialog,
 * then either asks for modify confirmation in tablet mode or moves the source order to the drop
 * row's price directly.
 */
package unnamed

import android.app.AlertDialog
import android.view.View

internal class BidConfirmListener(private val dragListener: BidDragListener, private val dialog: AlertDialog, private val item: LadderOrderItem, private val draggedView: View) : View.OnClickListener {

    override fun onClick(v: View) {
        dialog.dismiss()
        if (PriceFormatter.isTabletMode(dragListener.adapter.context)) {
            dragListener.adapter.showModifyOrderDialog(dragListener.position, 1, item.quantity, 0, draggedView, false)
        } else {
            dragListener.adapter.placeOrderFromDrag(dragListener.position, 1, item.quantity, 0, draggedView, false)
        }
    }
}
