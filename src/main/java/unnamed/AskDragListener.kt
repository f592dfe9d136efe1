/*
 * Handles drag events for one ladder row's ask cell, so the user can move a resting sell order to
 * another price or cancel it by releasing it elsewhere. Before the drag starts, the adapter's
 * touch listener sets selectedPosition and draggedView. This listener then looks up the sell order
 * at that source price and any sell order at its own row's price. While the drag hovers over the
 * cell it shows the adapter's valueView in the fragment layout. A drop on another ask cell
 * modifies the order, directly or through dialogs, and a drag that ends without an accepted drop
 * cancels it.
 */
package unnamed

import android.view.DragEvent
import android.view.View
import android.widget.Button
import androidx.constraintlayout.widget.ConstraintLayout
import br.com.zbra.androidlinq.Linq
import com.ssbpl.xts.R
import com.solnonex.xts.ui.textView.IconTextView

/**
 * One instance is created per bind; position is the row whose ask cell this listens on, and holder
 * supplies that cell's x offset.
 */
class AskDragListener(val adapter: LadderAdapter, val position: Int, val holder: LadderAdapter.LadderViewHolder) : View.OnDragListener {


    /**
     * Android delivers drag events to every view with a drag listener, so one drag reaches the ask
     * cells of all visible rows. The early false return ignores drags that did not start in, or
     * are not over, an ask cell; returned at DRAG_STARTED, it stops further events to this view.
     * Otherwise the method returns true, which makes a drop on any ask cell an accepted drop.
     */
    override fun onDrag(viewSelected: View, dragAction: DragEvent): Boolean {
        //Handle various drag events
        if (adapter.draggedView!!.id != R.id.valueAsk || viewSelected.id != R.id.valueAsk) return false

        // Any exception, such as an index outside ladderPrices, is printed, and the event still
        // returns true.
        try {

            // Finds the source order: the first sell order whose limit price exactly equals the
            // price of the row where the drag began. Both lookups run on every event, including
            // those the when below ignores.
            val tempAskItem = Linq.stream<LadderOrderItem>(adapter.ladderViewModel.sellOrders)
                    .filter(AskPriceFilter(adapter.ladderPrices[adapter.selectedPosition])).firstOrNull()

            // Finds the destination order: a sell order already resting at this row's price, or
            // null if there is none.
            val askItemDestination = Linq.stream<LadderOrderItem>(adapter.ladderViewModel.sellOrders)
                    .filter(AskPriceFilterAlt(adapter.ladderPrices[position])).firstOrNull()

            when (dragAction.action) {

                // Each ask listener records its own cell's size and x, so valueView later matches
                // the ask column's width, height and left edge.
                DragEvent.ACTION_DRAG_STARTED -> {
                    adapter.draggedHeight = viewSelected.height
                    adapter.draggedWidth = viewSelected.width
                    adapter.dragX = holder.askView.x.toInt()
                }

                // Shows valueView at the stored size and left margin; the next EXITED or DROP on
                // this cell removes it again.
                DragEvent.ACTION_DRAG_ENTERED -> {
                    val valParams = ConstraintLayout.LayoutParams(adapter.draggedWidth, adapter.draggedHeight)
                    valParams.leftMargin = adapter.dragX
                    adapter.layout?.addView(adapter.valueView, valParams)
                }

                DragEvent.ACTION_DRAG_EXITED -> {
                    adapter.layout?.removeView(adapter.valueView)

                }

                DragEvent.ACTION_DROP -> {
                    adapter.layout?.removeView(adapter.valueView)
                    // A drop back on the source row sends nothing but still counts as accepted, so
                    // DRAG_ENDED will not cancel the order.
                    if (position != adapter.selectedPosition) {

                        // Both prices already hold a sell order, so a message dialog is shown. Its
                        // OK button still moves the source order here through AskConfirmListener,
                        // while its close icon only dismisses the dialog.
                        if (askItemDestination != null && tempAskItem != null) {

                            val dialogView = DialogHelper
                                    .createMessageDialogView(adapter.context,
                                            adapter.context.resources.getString(R.string.order_qty_cannot_be_modify),
                                            adapter.context.resources.getString(R.string.btnOk), "", View.VISIBLE, View.GONE)
                            val alert = DialogHelper.showViewDialog(adapter.context, false, dialogView)

                            val buttonClose = dialogView.findViewById<IconTextView>(ViewIds.btnClose)
                            buttonClose.setOnClickListener(AskDismissListener(dismiss@ alert))

                            val buttonOK: Button = dialogView.findViewById(ViewIds.buttonOK)
                            buttonOK.setOnClickListener(AskConfirmListener(this, alert, tempAskItem, viewSelected))


                        } else if (tempAskItem != null) {
                            // Only the source holds an order. Tablet mode asks for confirmation
                            // first; otherwise the order is modified at once. Side 0 selects the
                            // sell branch in the adapter, and the order keeps its own quantity.
                            if (PriceFormatter.isTabletMode(adapter.context)) {
                                adapter.showModifyOrderDialog(position, 0, tempAskItem.quantity, 0,
                                        viewSelected, false)
                            } else {
                                adapter.placeOrderFromDrag(position, 0, tempAskItem.quantity, 0,
                                        viewSelected, false)
                            }

                        }
                    }


                }

                // DRAG_ENDED reaches every ask listener, and result is false when no listener
                // accepted the drop, for example a release over a bid cell or outside the ladder.
                // isSyncing is set first so that only the first listener to see the event acts.
                // The cancel dialog's Cancel and close buttons clear the flag again.
                DragEvent.ACTION_DRAG_ENDED -> {

                    if (!dragAction.result && !adapter.ladderViewModel.isSyncing) {

                        adapter.ladderViewModel.isSyncing=true
                        if (!adapter.ladderViewModel.sellOrders.isNullOrEmpty()) {
                            // AskPositionFilter reads selectedPosition each time it is applied, so
                            // it matches the same source price as tempAskItem.
                            val item = Linq.stream<LadderOrderItem>(adapter.ladderViewModel.sellOrders).filter(AskPositionFilter(this)).firstOrNull()


                            if (item != null) {
                                if (PriceFormatter.isTabletMode(adapter.context)) {
                                    // In tablet mode the user confirms before the sell order is
                                    // cancelled; otherwise it is cancelled at once.
                                    adapter.showCancelOrderDialog(item.orderId, item.symbol, "SELL")

                                } else {
                                    adapter.ladderViewModel
                                            .cancelOrder(item.orderId, item.symbol, "SELL", 0)
                                }
                            }

                        }

                    }

                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return true
    }
}
