/*
 * Handles drag events for one ladder row's bid cell, so the user can move a resting buy order to
 * another price or cancel it by releasing it elsewhere. The adapter's touch listener sets
 * selectedPosition and draggedView before the drag starts. Each event then looks up the buy order
 * at that source price and any buy order at this row's price. While the drag hovers over the cell
 * it shows the adapter's valueView at the layout's left edge. A drop on another bid cell modifies
 * the order, and a drag that ends without an accepted drop cancels it.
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
 * One instance is created per bind, and position is the row whose bid cell this listens on.
 */
class BidDragListener(val adapter: LadderAdapter, val position: Int) : View.OnDragListener {


    /**
     * Every view with a drag listener receives the events, so all visible bid cells see the same
     * drag. The early false return drops drags that are not between bid cells; returned at
     * DRAG_STARTED, it stops further events to this view. Every other path returns true, so a drop
     * on any bid cell counts as accepted.
     */
    override fun onDrag(viewSelected: View, dragAction: DragEvent): Boolean {
        //Handle various drag events
        if (adapter.draggedView!!.id != R.id.valueBid || viewSelected.id != R.id.valueBid) return false

        // Exceptions, such as an index outside ladderPrices, are printed, and the event still
        // returns true.
        try {

            // Finds the source order: the first buy order whose limit price exactly equals the
            // price of the row where the drag began. Both lookups repeat for every event, even
            // those the when ignores.
            val tempAskItem = Linq.stream<LadderOrderItem>(adapter.ladderViewModel.buyOrders)
                    .filter(BidPriceFilter(adapter.ladderPrices[adapter.selectedPosition])).firstOrNull()

            // Finds the destination order: a buy order already resting at this row's price, or
            // null.
            val askItemDestination = Linq.stream<LadderOrderItem>(adapter.ladderViewModel.buyOrders)
                    .filter(BidPriceFilterAlt(adapter.ladderPrices[position])).firstOrNull()

            when (dragAction.action) {

                // Stores the cell size so valueView matches it. The bid column uses a left margin
                // of 0, unlike the ask listener, which uses its cell's x.
                DragEvent.ACTION_DRAG_STARTED -> {
                    adapter.draggedHeight = viewSelected.height
                    adapter.draggedWidth = viewSelected.width
                    adapter.dragX = 0
                }

                // Places valueView with the stored size; EXITED or DROP on this cell removes it.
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
                    // Releasing on the source row sends nothing but is still an accepted drop, so
                    // DRAG_ENDED leaves the order alone.
                    if (position != adapter.selectedPosition) {

                        // Both prices already hold a buy order, so a message dialog appears. Its
                        // OK button still moves the source order here via BidConfirmListener, and
                        // its close icon only dismisses the dialog.
                        if (askItemDestination != null && tempAskItem != null) {

                            val dialogView = DialogHelper
                                    .createMessageDialogView(adapter.context,
                                            adapter.context.resources.getString(R.string.order_qty_cannot_be_modify),
                                            adapter.context.resources.getString(R.string.btnOk), "", View.VISIBLE, View.GONE)
                            val alert = DialogHelper.showViewDialog(adapter.context, false, dialogView)

                            val buttonClose = dialogView.findViewById<IconTextView>(ViewIds.btnClose)
                            buttonClose.setOnClickListener(BidDismissListener(dismiss@ alert))

                            val buttonOK: Button = dialogView.findViewById(ViewIds.buttonOK)
                            buttonOK.setOnClickListener(BidConfirmListener(this, alert, tempAskItem, viewSelected))


                        } else if (tempAskItem != null) {
                            // Only the source holds an order. Tablet mode confirms first;
                            // otherwise the order is modified at once. Side 1 selects the buy
                            // branch in the adapter, and the order keeps its own quantity.
                            if (PriceFormatter.isTabletMode(adapter.context)) {
                                adapter.showModifyOrderDialog(position, 1, tempAskItem.quantity, 0,
                                        viewSelected, false)
                            } else {
                                adapter.placeOrderFromDrag(position, 1, tempAskItem.quantity, 0,
                                        viewSelected, false)
                            }
                        }
                    }


                }

                // result is false when no listener accepted the drop, for example a release over
                // an ask cell or off the ladder. Setting isSyncing before the lookup lets only the
                // first bid listener that sees this DRAG_ENDED cancel the order. The cancel
                // dialog's Cancel and close buttons reset the flag.
                DragEvent.ACTION_DRAG_ENDED -> {

                    if (!dragAction.result && !adapter.ladderViewModel.isSyncing) {

                        adapter.ladderViewModel.isSyncing=true
                        if (!adapter.ladderViewModel.buyOrders.isNullOrEmpty()) {
                            // BidPositionFilter reads selectedPosition when applied, so it finds
                            // the buy order at the drag's source price.
                            val item = Linq.stream<LadderOrderItem>(adapter.ladderViewModel.buyOrders).filter(BidPositionFilter(this)).firstOrNull()


                            if (item != null) {
                                if (PriceFormatter.isTabletMode(adapter.context)) {
                                    // In tablet mode the user confirms before the buy order is
                                    // cancelled; otherwise it is cancelled at once.
                                    adapter.showCancelOrderDialog(item.orderId, item.symbol, "BUY")

                                } else {
                                    adapter.ladderViewModel
                                            .cancelOrder(item.orderId, item.symbol, "BUY", 0)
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
