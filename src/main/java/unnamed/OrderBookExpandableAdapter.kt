/*
 * Shows an order book from OrderBookPresenter3 as expandable rows: each group row shows one Order,
 * and its child row shows the edit and cancel actions for that same order. Every count, id and
 * item is read on demand from the presenter's dataProvider, so the adapter keeps no list of its
 * own and the provider must be set before the RecyclerView asks for counts. Group binds also look
 * up the order's instrument in the presenter's holdings and colour the action and status badges
 * from theme attributes. updateOrder and updateMarketData write live order and quote changes into
 * the provider's GroupData items and then rebind the whole list.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import br.com.zbra.androidlinq.Linq
import com.ssbpl.xts.R
import com.solnonex.xts.data.models.group.AbstractExpandableDataProvider.Companion.GroupData
import com.solnonex.xts.data.models.holdings.HoldingsList
import com.solnonex.xts.data.models.marketData.MarketData
import com.solnonex.xts.data.models.orderBook.Order
import com.solnonex.xts.data.models.orderBook.OrderBookDetailsModel
import com.solnonex.xts.data.models.search.Instrument
import com.solnonex.xts.data.models.subscription.MarketDataQuotesResponse
import com.solnonex.xts.ui.textView.IconTextView
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemAdapter
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemViewHolder

class OrderBookExpandableAdapter(
    var context: Context,
    var orderBookViewModel: OrderBookPresenter3
) : AbstractExpandableItemAdapter<OrderBookExpandableAdapter.OrderBookGroupViewHolder, OrderBookExpandableAdapter.OrderBookChildViewHolder>() {

    /**
     * Holds the GroupData of the most recent group or child bind. Every bind overwrites it, so it
     * refers to whichever row was bound last, not to a selected row.
     */
    var currentGroupItem: GroupData? = null

    init {
        // Stable ids let RecyclerView keep views across notifyDataSetChanged. The ids come from
        // getGroupId and getChildId, so the provider's groupId and childId must be unique and must
        // not change for an item.
        setHasStableIds(true)
    }

    override fun onCreateGroupViewHolder(parent: ViewGroup, viewType: Int): OrderBookGroupViewHolder {
        //inflate your layout and pass it to view holder
        val layoutInflater = LayoutInflater.from(parent.context)
        // Inflated without attaching (false), because RecyclerView attaches the row itself. Unlike
        // the child binding below, the group binding gets no view model.
        val binding =
            RowParentOrderTradeBookBinding.inflate(layoutInflater, parent, false)
        return OrderBookGroupViewHolder(binding.root, binding)
    }

    override fun onCreateChildViewHolder(parent: ViewGroup, viewType: Int): OrderBookChildViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding =
            RowChildOrderBookBinding.inflate(layoutInflater, parent, false)
        // The child layout gets the presenter so that its action blocks can reach it through data
        // binding.
        binding.viewModel = orderBookViewModel
        return OrderBookChildViewHolder(binding.root, binding)
    }

    override fun onBindGroupViewHolder(holder: OrderBookGroupViewHolder, groupPosition: Int, viewType: Int) {
        // Any failure in this bind is printed by the catch and leaves the row partly bound.
        // Examples are a null item hitting the !! below, data that is not an Order, or a price
        // text that does not parse as a number.
        try {
            //bind your view here
            val item = orderBookViewModel.dataProvider?.getGroupItem(groupPosition)
            currentGroupItem = item
            // bindItem runs executePendingBindings, so the direct text and colour settings that
            // follow overwrite anything the layout's bindings wrote.
            holder.bindItem(item!!)
            val order = item.data as Order
            val sign = AppUtils.getPriceText(item)
            holder.binding.txtChange.setTextColor(AppUtils.getChangeColor(context, sign.toDouble()))
            holder.binding.txtChangePercent.setTextColor(AppUtils.getChangeColor(context, sign.toDouble()))
            holder.binding.txtSeries.text = item.instrumentData?.series
            holder.binding.txtProductType.text = order.productType
            holder.binding.txtOrderType.text = order.orderType
            holder.binding.txtCompletedOrder.text = order.filledQuantity
            holder.binding.txtTotalOrder.text = order.quantity

            if (!orderBookViewModel.holdings.isNullOrEmpty()
            ) {
                // The key has the form "<exchangeInstrumentID>_<segment>": instrument ID 2885
                // gives "2885_" followed by whatever getExchangeSegmentSafe returns for the
                // segment. With no instrumentData, toString on the null ID makes the key start
                // with "null_".
                val symbol = item.instrumentData?.exchangeInstrumentID.toString() +
                        "_" +
                        SessionConfig.getExchangeSegmentSafe(item.instrumentData?.exchangeSegment.toString())
                // HoldingsSymbolFilter keeps holdings whose symbol equals the key exactly.
                // firstOrNull takes the first match, so later entries with the same symbol are not
                // read.
                val holdingsList: HoldingsList? = Linq.stream(orderBookViewModel.holdings)
                    .filter(HoldingsSymbolFilter(symbol))
                    .firstOrNull() as HoldingsList?

                if (holdingsList != null) {
                    // All rows share these presenter fields, so after a full rebind they hold the
                    // values of the last bound row that had a matching holding.
                    orderBookViewModel.statusFilter = holdingsList.authorizeQuantity.toString()
                    orderBookViewModel.searchText = holdingsList.usedQty
                }
            }

            // Change Styleing as per buy and sell button
            if (order.action.equals("BUY", false)) {
                // equals with ignoreCase set to false is case-sensitive: only "BUY" gets the green
                // style here, and every other action, including "buy", gets the red one.
                holder.binding.txtAction.setTextColor(AppUtils.getThemeColor(context, R.attr.buyTextColor))
                holder.binding.txtAction.background = ContextCompat.getDrawable(
                    context,
                    R.drawable.circular_ring_green_filled
                )
            } else {
                holder.binding.txtAction.setTextColor(AppUtils.getThemeColor(context, R.attr.sellTextColor))
                holder.binding.txtAction.background = ContextCompat.getDrawable(context, R.drawable.circular_ring_red_filled)
            }

            holder.binding.txtTotalOrder.text = order.quantity
            // The listener captures groupPosition at bind time and fetches the item again when
            // tapped. The notifyDataSetChanged calls in updateOrder and updateMarketData rebind
            // the rows, which renews these positions after the list changes.
            holder.itemView.setOnClickListener{
                orderBookViewModel.data?.onGroupRemoved(orderBookViewModel.dataProvider!!.getGroupItem(groupPosition))}

            // Runs last so that its BUY/SELL styling and status badge take effect. For an action
            // other than "BUY" or "SELL" it leaves the red style set above.
            updateOrderStatusView(holder, item)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onBindChildViewHolder(
        holder: OrderBookChildViewHolder,
        groupPosition: Int,
        childPosition: Int,
        viewType: Int
    ) {
        //bind your view here
        val item = orderBookViewModel.dataProvider!!.getGroupItem(groupPosition)
        currentGroupItem = item
        holder.bindItem(currentGroupItem!!)
    }

    @SuppressLint("SetTextI18n")
    fun updateOrderStatusView(holder: OrderBookGroupViewHolder, item: GroupData) {
        // A new GradientDrawable is made on each call, with a 5-pixel corner radius, so the badges
        // of different rows never share one mutable drawable.
        val shape = GradientDrawable()
        shape.cornerRadius = 5f
        // The cast throws for data that is not an Order; when this is called from
        // onBindGroupViewHolder, the catch there absorbs it. Status matching below is exact and
        // case-sensitive. Filled maps to the completed colours; Rejected and ReplaceReject map to
        // rejected; CancelReject, PendingCancel, Cancelled and CancelledAfterMarketOrder map to
        // cancel; New, AMORequestReceived and TriggerPending map to open;
        // ModifyAfterMarketOrderReqReceived and PartiallyFilled map to partial.
        val order: Order = item.data as Order
        // Compared with ==, so both checks are case-sensitive, and any other action leaves
        // txtAction as it already is.
        if (order.action == "BUY") {
            holder.binding.txtAction.setTextColor(AppUtils.getThemeColor(context, R.attr.buyTextColor))
            holder.binding.txtAction.background = ContextCompat.getDrawable(context, R.drawable.circular_ring_green_filled)
        } else if (order.action == "SELL") {
            holder.binding.txtAction.setTextColor(AppUtils.getThemeColor(context, R.attr.sellTextColor))
            holder.binding.txtAction.background = ContextCompat.getDrawable(context, R.drawable.circular_ring_red_filled)
        }

        // Order Status Background and Text Color Settings Filled, Rejected, Cancelled, Partially Filled, Pending Orders
        if (order.status.equals("Filled")) {
            shape.setColor(AppUtils.getThemeColor(context, R.attr.completedOrderBg))
            holder.binding.txtOrderStatus.background = shape
            holder.binding.txtOrderStatus.setTextColor(AppUtils.getThemeColor(context, R.attr.completedOrderTextColor))
        } else if (order.status.equals("Rejected")) {
            shape.setColor(AppUtils.getThemeColor(context, R.attr.rejectedOrderBg))
            holder.binding.txtOrderStatus.background = shape
            holder.binding.txtOrderStatus.setTextColor(AppUtils.getThemeColor(context, R.attr.rejectedOrderTextColor))
        } else if (order.status.equals("CancelReject")) {
            shape.setColor(AppUtils.getThemeColor(context, R.attr.cancelOrderBg))
            holder.binding.txtOrderStatus.background = shape
            holder.binding.txtOrderStatus.setTextColor(AppUtils.getThemeColor(context, R.attr.cancelOrderTextColor))
        } else if (order.status.equals("ReplaceReject")) {
            shape.setColor(AppUtils.getThemeColor(context, R.attr.rejectedOrderBg))
            holder.binding.txtOrderStatus.background = shape
            holder.binding.txtOrderStatus.setTextColor(AppUtils.getThemeColor(context, R.attr.rejectedOrderTextColor))
        } else if (order.status.equals("New")) {
            shape.setColor(AppUtils.getThemeColor(context, R.attr.openOrderBg))
            holder.binding.txtOrderStatus.background = shape
            holder.binding.txtOrderStatus.setTextColor(AppUtils.getThemeColor(context, R.attr.openOrderTextColor))
        } else if (order.status.equals("PendingCancel")) {
            shape.setColor(AppUtils.getThemeColor(context, R.attr.cancelOrderBg))
            holder.binding.txtOrderStatus.background = shape
            holder.binding.txtOrderStatus.setTextColor(AppUtils.getThemeColor(context, R.attr.cancelOrderTextColor))
        } else if (order.status.equals("AMORequestReceived")) {
            shape.setColor(AppUtils.getThemeColor(context, R.attr.openOrderBg))
            holder.binding.txtOrderStatus.background = shape
            holder.binding.txtOrderStatus.setTextColor(AppUtils.getThemeColor(context, R.attr.openOrderTextColor))
        } else if (order.status.equals("TriggerPending")) {
            shape.setColor(AppUtils.getThemeColor(context, R.attr.openOrderBg))
            holder.binding.txtOrderStatus.background = shape
            holder.binding.txtOrderStatus.setTextColor(AppUtils.getThemeColor(context, R.attr.openOrderTextColor))
        } else if (order.status.equals("ModifyAfterMarketOrderReqReceived")) {
            shape.setColor(AppUtils.getThemeColor(context, R.attr.partialOrderBg))
            holder.binding.txtOrderStatus.background = shape
            holder.binding.txtOrderStatus.setTextColor(AppUtils.getThemeColor(context, R.attr.partialOrderTextColor))
        } else if (order.status.equals("Cancelled")) {
            shape.setColor(AppUtils.getThemeColor(context, R.attr.cancelOrderBg))
            holder.binding.txtOrderStatus.background = shape
            holder.binding.txtOrderStatus.setTextColor(AppUtils.getThemeColor(context, R.attr.cancelOrderTextColor))
        } else if (order.status.equals("CancelledAfterMarketOrder")) {
            shape.setColor(AppUtils.getThemeColor(context, R.attr.cancelOrderBg))
            holder.binding.txtOrderStatus.background = shape
            holder.binding.txtOrderStatus.setTextColor(AppUtils.getThemeColor(context, R.attr.cancelOrderTextColor))
        } else if (order.status.equals("PartiallyFilled")) {
            shape.setColor(AppUtils.getThemeColor(context, R.attr.partialOrderBg))
            holder.binding.txtOrderStatus.background = shape
            // This is the only branch that replaces the badge text: a partially filled order is
            // labelled with R.string.open. It runs after bindItem, so it wins over any text the
            // data binding set.
            holder.binding.txtOrderStatus
                .setText(context.resources.getString(R.string.open))
            holder.binding.txtOrderStatus.setTextColor(AppUtils.getThemeColor(context, R.attr.partialOrderTextColor))
        } else {
            // Any status not listed above, such as "Expired", gets a transparent badge with light
            // grey text.
            shape.setColor(Color.TRANSPARENT)
            holder.binding.txtOrderStatus.background = shape
            holder.binding.txtOrderStatus.setTextColor(AppUtils.getThemeColor(context, R.attr.textColorGreyLight))
        }
    }

    /** Rows do not expand on a tap: the tap opens the order's sheet (onBindGroupViewHolder). */
    override fun onCheckCanExpandOrCollapseGroup(holder: OrderBookGroupViewHolder, groupPosition: Int, x: Int, y: Int, expand: Boolean): Boolean = false

    override fun getGroupCount(): Int {
        // The count, the ids and the items all come from the provider through !!, so the adapter
        // must not be attached before dataProvider is set. None of these calls catches.
        return orderBookViewModel.dataProvider!!.groupCount
    }

    override fun getChildCount(groupPosition: Int): Int {
        return orderBookViewModel.dataProvider!!.getChildCount(groupPosition)
    }

    override fun getGroupId(groupPosition: Int): Long {
        return orderBookViewModel.dataProvider!!.getGroupItem(groupPosition).groupId
    }

    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return orderBookViewModel.dataProvider!!.getChildItem(groupPosition, childPosition).childId
    }

    fun getGroupSwipeFlags(groupPosition: Int): Int {
        // Returns 0 for every group, just as getChildSwipeFlags does for every child, so no swipe
        // direction is reported.
        return 0
    }

    fun getChildSwipeFlags(groupPosition: Int, childPosition: Int): Int {
        return 0
    }

    fun canSwipeItem(
        holder: OrderBookGroupViewHolder,
        groupPosition: Int,
        swipeRequestX: Int,
        swipeRequestY: Int,
        isSwipeLeft: Boolean
    ): Boolean {
        // A disabled or non-clickable row never starts a swipe.
        if (!holder.itemView.isEnabled || !holder.itemView.isClickable) {
            return false
        }
        // The container's on-screen offset is its layout position plus its current translation,
        // rounded by adding 0.5 and truncating. For example, left 16 with translationX 10.6 gives
        // 16 + 11 = 27. For a negative translation such as -3.7, truncation toward zero gives -3.
        val container_x =
            holder.container.left + (holder.container.translationX + 0.5f).toInt()
        val container_y =
            holder.container.top + (holder.container.translationY + 0.5f).toInt()
        // The request point is converted to coordinates relative to the container. The swipe is
        // allowed only when ViewHitTester reports that point outside dragHandle.
        return !ViewHitTester().isPointInView(
            holder.dragHandle,
            swipeRequestX - container_x,
            swipeRequestY - container_y
        )
    }

    fun updateOrder(order: Order) {
        try {
            // Everything here runs inside the try, so a null dataProvider or non-Order data only
            // prints a stack trace, and the update is dropped.
            val dp = orderBookViewModel.dataProvider!!
            // With an empty book there is nothing to patch, so the whole book is fetched again
            // instead.
            if (dp.groupCount <= 0) {
                orderBookViewModel.fetchOrderBook(false)
                return
            }
            var updated = false
            // count is read once before the loop. The loop breaks right after any removal, so it
            // never reads an index past the end of the shortened list.
            val count = dp.groupCount
            for (i in 0 until count) {
                // Only the first group with the same orderID is updated; a later duplicate keeps
                // its old data.
                val ord = (dp.getGroupItem(i).data as Order)
                if (ord.orderID == order.orderID) {
                    // The incoming Order replaces the stored one in place, and notifyChange lets
                    // bindings observing that GroupData refresh.
                    dp.getGroupItem(i).data = order
                    dp.getGroupItem(i).notifyChange()
                    updated = true
                    // A cancelled order is removed right after being written, so its row leaves
                    // the list on the rebind that follows.
                    if (order.status == "Cancelled")
                        dp.removeGroupItem(i)
                    notifyDataSetChanged()
                    break
                }
            }
            if (!updated) {
                // An order the book does not show yet (placed elsewhere): the book is read again
                // with its instruments and quotes.
                orderBookViewModel.fetchOrderBook(false)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun updateMarketData(marketData: MarketData) {
        try {
            val segment: Int = marketData.exchangeSegment
            val token: Long = marketData.exchangeInstrumentID
            // The cast requires the provider to be an OrderBookDetailsHolder. Any other provider
            // throws ClassCastException, which the catch prints, and the quote is dropped.
            val dataProvider = orderBookViewModel.dataProvider as OrderBookDetailsHolder
            // The returned values are used as group positions for getGroupItem. A null or empty
            // result means no order in the book matches this segment and instrument ID.
            val orderBookChildDataHolderList = dataProvider.findPositions(segment, token)
            if (orderBookChildDataHolderList != null && orderBookChildDataHolderList.isNotEmpty()) {
                for (holder in orderBookChildDataHolderList) {
                    // The quote is stored on the GroupData, so later binds can read it.
                    // notifyDataSetChanged runs once per matching position, so a quote for an
                    // instrument with three orders rebinds the list three times.
                    orderBookViewModel.dataProvider?.getGroupItem(holder)?.marketData = marketData
                    val adapterDataHolder = orderBookViewModel.dataProvider?.getGroupItem(holder)
                    adapterDataHolder?.notifyChange()
                    notifyDataSetChanged()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    abstract class OrderBookBaseViewHolder(v: View) : AbstractExpandableItemViewHolder(v) {
        /**
         * Holds the flags the expandable library writes through setExpandStateFlags and reads
         * through getExpandStateFlags; it starts at 0.
         */
        private var mExpandStateFlags: Int = 0
        /**
         * Looked up in the constructor, so both row layouts must contain a ConstraintLayout with
         * the id container.
         */
        private var mContainer: ConstraintLayout = v.findViewById(R.id.container)

        val container: ConstraintLayout
            get() = mContainer

        override fun setExpandStateFlags(flags: Int) {
            mExpandStateFlags = flags
        }

        /**
         * Returns the same view as container, which is the view canSwipeItem measures against.
         */
        fun getSwipeableContainerView(): View {
            return mContainer
        }

        override fun getExpandStateFlags(): Int {
            return mExpandStateFlags
        }
    }

    class OrderBookGroupViewHolder(v: View, var binding: RowParentOrderTradeBookBinding) :
        OrderBookBaseViewHolder(v) {
        /**
         * Looked up once per holder; canSwipeItem hit-tests swipe requests against this view.
         */
        val dragHandle: View = v.findViewById(R.id.drag_handle1)

        fun bindItem(item: GroupData) {
            // executePendingBindings applies the new item immediately rather than on the next
            // frame. onBindGroupViewHolder relies on this before it sets texts and colours
            // directly.
            binding.item = item
            binding.executePendingBindings()
        }
    }

    class OrderBookChildViewHolder(v: View, private var binding: RowChildOrderBookBinding) :
        OrderBookBaseViewHolder(v) {
        /**
         * The view's context is kept for the theme colour lookups below.
         */
        private var context: Context = v.context
        fun bindItem(item: GroupData) {
            try {
                binding.item = item
                val order = item.data as Order
                // Each branch sets the enabled state and both colours, because a recycled row may
                // still carry another order's state. Edit is disabled for a non-editable order and
                // for one with the status "PendingCancel"; otherwise it is enabled.
                if (!order.editable) {
                    binding.root.findViewById<ConstraintLayout>(R.id.order_block_ic_edit).isEnabled =
                        false
                    binding.root.findViewById<IconTextView>(R.id.ic_edit).setTextColor(
                        AppUtils.getThemeColor(context, R.attr.elvDisableIconColor))
                    binding.root.findViewById<TextView>(R.id.lbl_edit)
                        .setTextColor(AppUtils.getThemeColor(context, R.attr.elvDisableIconColor))
                } else if (order.status == "PendingCancel") {
                    binding.root.findViewById<ConstraintLayout>(R.id.order_block_ic_edit).isEnabled =
                        false
                    binding.root.findViewById<IconTextView>(R.id.ic_edit).setTextColor(
                        AppUtils.getThemeColor(context, R.attr.elvDisableIconColor))
                    binding.root.findViewById<TextView>(R.id.lbl_edit)
                        .setTextColor(AppUtils.getThemeColor(context, R.attr.elvDisableIconColor))
                } else {
                    binding.root.findViewById<ConstraintLayout>(R.id.order_block_ic_edit).isEnabled =
                        true
                    binding.root.findViewById<IconTextView>(R.id.ic_edit).setTextColor(
                        AppUtils.getThemeColor(context, R.attr.textColorIconChildRow))
                    binding.root.findViewById<TextView>(R.id.lbl_edit)
                        .setTextColor(AppUtils.getThemeColor(context, R.attr.textColorIconChildRow))
                }

                // if order product is CO or BO then show exit
                if (order.productType == "CO" || order.productType == "BO")
                    // For the products "CO" and "BO", the cancel label text is set to "Exit"; this
                    // is the only place this method writes that label's text.
                    binding.root.findViewById<TextView>(R.id.lbl_cancel).text =
                        "Exit"

                // The cancel block follows the cancelable flag alone, using the same disabled and
                // enabled colours as the edit block.
                if (!order.cancelable) {
                    binding.root.findViewById<ConstraintLayout>(R.id.block_cancel).isEnabled =
                        false
                    binding.root.findViewById<IconTextView>(R.id.ic_cancel).setTextColor(
                        AppUtils.getThemeColor(context, R.attr.elvDisableIconColor))
                    binding.root.findViewById<TextView>(R.id.lbl_cancel)
                        .setTextColor(AppUtils.getThemeColor(context, R.attr.elvDisableIconColor))
                } else {
                    binding.root.findViewById<ConstraintLayout>(R.id.block_cancel).isEnabled = true
                    binding.root.findViewById<IconTextView>(R.id.ic_cancel).setTextColor(
                        AppUtils.getThemeColor(context, R.attr.textColorIconChildRow))
                    binding.root.findViewById<TextView>(R.id.lbl_cancel)
                        .setTextColor(AppUtils.getThemeColor(context, R.attr.textColorIconChildRow))
                }
                // Applied after the findViewById changes. The catch prints any failure, such as
                // data that is not an Order, and leaves the row as far as binding got.
                binding.executePendingBindings()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }

}
