/*
 * Shows an order book as an expandable list in which each group row is one order and its child
 * rows hold action blocks for that order. Counts, ids and items all come from
 * viewModel.orderBookDetails, which must be non-null whenever the list queries the adapter. Each
 * bind stores the group it draws in selectedGroup before reading it, so that field always holds
 * the last group bound. Live order and quote updates go through updateOrder and updateMarketData:
 * each writes into the matching group items and redraws the list, and an order not found in the
 * book makes the presenter fetch the book again.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat.getColor
import androidx.core.content.ContextCompat.getDrawable
import androidx.core.graphics.drawable.DrawableCompat

import com.ssbpl.xts.R
import com.solnonex.xts.data.models.group.AbstractExpandableDataProvider.Companion.GroupData
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemAdapter
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemViewHolder
import com.solnonex.xts.data.models.marketData.MarketData
import com.solnonex.xts.data.models.orderBook.Order
import com.solnonex.xts.data.models.orderBook.OrderBookDetailsModel
import com.solnonex.xts.data.models.orderBook.OrderBookResponse
import com.solnonex.xts.data.models.search.Instrument
import com.solnonex.xts.data.models.subscription.MarketDataQuotesResponse

/**
 * context supplies the theme colors, drawables and strings used when binding rows.
 */
class TradeBookAdapter(var context: Context, tradeBookViewModel: OrderBookPresenter2) : AbstractExpandableItemAdapter<TradeBookAdapter.ParentViewHolder, TradeBookAdapter.ChildViewHolder>() {

    /**
     * Owns the data provider behind every count and item lookup, and receives group clicks through
     * its data field.
     */
    private val viewModel: OrderBookPresenter2
    /**
     * Overwritten on every group and child bind, so outside a bind call it refers to whichever row
     * was drawn most recently.
     */
    var selectedGroup: GroupData? = null


    init {
        viewModel = tradeBookViewModel
        // Stable ids come from the provider's groupId and childId values, which lets the
        // RecyclerView match rows across the notifyDataSetChanged calls made by the update
        // methods.
        setHasStableIds(true)
    }

    /**
     * Wraps a group row's binding; the drag handle is looked up once here so onCheckCanDrag can
     * hit-test it on every touch.
     */
    class ParentViewHolder(v: View, val parentBinding: RowParentTradeBookBinding) : BaseTradeBookViewHolder(v) {
        val dragHandle: View = v.findViewById(R.id.drag_handle1)

        fun bind(item: GroupData) {
            parentBinding.item = item
            // Applies the binding expressions now, so the explicit setters that
            // onBindGroupViewHolder runs afterwards are not overwritten when pending bindings run
            // later.
            parentBinding.executePendingBindings()
        }
    }

    /**
     * Wraps a child row's binding, whose layout also receives the presenter in
     * onCreateChildViewHolder.
     */
    class ChildViewHolder(v: View, context: Context, val childBinding: RowChildTradeBookBinding) : BaseTradeBookViewHolder(v) {

        fun bind(item: GroupData) {
            childBinding.item = item
            childBinding.executePendingBindings()
        }

    }

    /**
     * Both row layouts need a view with id container; the lookup is assigned to a non-null
     * property, so a layout without one throws when the holder is built.
     */
    abstract class BaseTradeBookViewHolder(v: View) : AbstractExpandableItemViewHolder(v) {
        val container: ConstraintLayout = v.findViewById(R.id.container)
        /**
         * The container is the view that moves, and onCheckCanDrag reads its position and
         * translation to map touch points.
         */
        fun getSwipeableView(): View {
            return container
        }
    }

    /** Rows expand to their actions (buy, sell, convert, chart, details) on a tap. */
    override fun onCheckCanExpandOrCollapseGroup(holder: ParentViewHolder, groupPosition: Int, x: Int, y: Int, expand: Boolean): Boolean = true

    override fun getGroupCount(): Int {
        // The !! throws a NullPointerException if the list asks for counts before the presenter
        // has loaded the book.
        return viewModel.orderBookDetails!!.groupCount
    }

    override fun getChildCount(groupPosition: Int): Int {
        return viewModel.orderBookDetails!!.getChildCount(groupPosition)
    }

    override fun getGroupId(groupPosition: Int): Long {
        return viewModel.orderBookDetails!!.getGroupItem(groupPosition).groupId
    }

    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return viewModel.orderBookDetails!!.getChildItem(groupPosition, childPosition).childId
    }

    override fun onCreateGroupViewHolder(parent: ViewGroup, viewType: Int): ParentViewHolder {
        // Inflates without attaching, since the RecyclerView adds the row to its parent itself.
        val mBinding = RowParentTradeBookBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        val view = mBinding.root
        val holder = ParentViewHolder(view, mBinding)
        return holder
    }

    override fun onCreateChildViewHolder(parent: ViewGroup, viewType: Int): ChildViewHolder {
        val mBinding = RowChildTradeBookBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // The presenter is handed to the child layout's binding variable.
        mBinding.viewModel = viewModel
        val view = mBinding.root
        val holder = ChildViewHolder(view, parent.context, mBinding)
        return holder
    }

    override fun onBindGroupViewHolder(holder: ParentViewHolder, groupPosition: Int, flatPosition: Int) {
        // Any failure in this block, such as a bad cast, a null or an empty action, is printed and
        // leaves the row partly bound.
        try {
            selectedGroup = viewModel.orderBookDetails?.getGroupItem(groupPosition)
            holder.bind(selectedGroup!!)
            // The group's data must be an Order; any other type throws ClassCastException, which
            // the catch below swallows.
            val order = selectedGroup?.data as Order

            val ltp = PriceFormatter.getLastPrice(selectedGroup!!)

            // Price and price change share one color, both derived from the last price value.
            holder.parentBinding.txtPrice.setTextColor(PriceFormatter.getPriceColor(context, ltp.toDouble()))
            holder.parentBinding.txtPriceChange.setTextColor(PriceFormatter.getPriceColor(context, ltp.toDouble()))
            holder.parentBinding.txtSeries.text = selectedGroup?.instrumentData?.series
            holder.parentBinding.txtProductType.text = order.productType
            holder.parentBinding.txtOrderType.text = order.orderType
            // Only the first letter decides the style: "BUY" yields "B" and green, while any other
            // action such as "SELL" is red; an empty action makes substring throw.
            val action = order.action!!.substring(0, 1)
            if (action == "B") {
                holder.parentBinding.txtAction.setTextColor(PriceFormatter.getThemeColor(context, R.attr.buyTextColor))
                holder.parentBinding.txtAction.background = getDrawable(context, R.drawable.circular_ring_green_filled)
            } else {
                holder.parentBinding.txtAction.setTextColor(PriceFormatter.getThemeColor(context, R.attr.sellTextColor))
                holder.parentBinding.txtAction.background = getDrawable(context, R.drawable.circular_ring_red_filled)
            }
            holder.parentBinding.txtCompletedOrder.text = order.filledQuantity
            holder.parentBinding.txtTotalOrder.text = order.quantity
            // groupPosition is captured at bind time, so a click passes whatever group sits at
            // that position when the click happens.
            holder.itemView.setOnClickListener {
                viewModel.data?.onGroupRemoved(viewModel.orderBookDetails!!.getGroupItem(groupPosition))
            }

            // Runs last so the status badge is styled from the same Order just bound.
            setStatusStyle(holder, selectedGroup!!)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onBindChildViewHolder(holder: ChildViewHolder, groupPosition: Int, childPosition: Int, flatPosition: Int) {
        try {
            // Child rows get the expanded-row background from the theme on every bind.
            holder.container.setBackgroundColor(PriceFormatter.getThemeColor(context, R.attr.elvExpandBg1))
            selectedGroup = viewModel.orderBookDetails!!.getGroupItem(groupPosition)
            holder.bind(selectedGroup!!)
            val order = selectedGroup!!.data as Order

            // Only "BO" orders show the divider and conversion block; the else branch hides them
            // again because holders are recycled between rows.
            if (order.productType == "BO") {
                holder.container.findViewById<View>(R.id.sellDivider).visibility = View.VISIBLE
                holder.container.findViewById<ConstraintLayout>(R.id.conversionLayout).visibility = View.VISIBLE
            } else {
                holder.container.findViewById<View>(R.id.sellDivider).visibility = View.GONE
                holder.container.findViewById<ConstraintLayout>(R.id.conversionLayout).visibility = View.GONE
            }



            // The sell block, label color and icon tint are reset on every bind, undoing any MTF
            // disabling left on a recycled holder.
            holder.container.findViewById<ConstraintLayout>(R.id.block_ic_sell).setEnabled(true)
            holder.container.findViewById<TextView>(R.id.lbl_sell).setTextColor(PriceFormatter.getThemeColor(context, R.attr.textColorIconChildRow))

            var imageView1: ImageView = holder.container.findViewById(R.id.ic_sell)
            DrawableCompat.setTint(imageView1.drawable,
                    getColor(context, R.color.loss))

            // MTF rows also disable the sell block; the buy and sell labels are then set from the
            // action for every row.
            if (order.productType == "MTF") {
                //Disable MTF
                holder.container.findViewById<ConstraintLayout>(R.id.block_ic_sell).setEnabled(false)
                holder.container.findViewById<TextView>(R.id.lbl_sell).setEnabled(false)
                holder.container.findViewById<TextView>(R.id.lbl_sell).setTextColor(PriceFormatter.getThemeColor(context, R.attr.elvDisableIconColor))
                var imageView1: ImageView = holder.container.findViewById(R.id.ic_sell)
                DrawableCompat.setTint(imageView1.drawable,
                        PriceFormatter.getThemeColor(context, R.attr.elvDisableIconColor))
            }
            // Compared ignoring case, so "Buy" or "buy" puts add-more on the buy label and exit on
            // the sell label; any other value, including one that merely starts with B, swaps
            // them.
            if (order.action.equals("BUY", true)) {
                holder.container.findViewById<TextView>(R.id.lbl_buy).text = context.getString(R.string.addMore)
                holder.container.findViewById<TextView>(R.id.lbl_sell).text = context.getString(R.string.exit)
            } else {
                holder.container.findViewById<TextView>(R.id.lbl_buy).text = context.getString(R.string.exit)
                holder.container.findViewById<TextView>(R.id.lbl_sell).text = context.getString(R.string.addMore)
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @SuppressLint("SetTextI18n")
    fun setStatusStyle(holder: ParentViewHolder, data: GroupData) {
        // A fresh drawable per bind keeps rows from sharing one background instance; the corner
        // radius is in pixels.
        var shape = GradientDrawable()
        shape.cornerRadius = 5f
        shape.setSize(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val order = data.data as Order
        // Matches are exact and case-sensitive: Filled maps to the completed colors, Rejected and
        // ReplaceReject to rejected, the cancel statuses to cancel, New, PendingNew,
        // AMORequestReceived and TriggerPending to open, and PartiallyFilled and
        // ModifyAfterMarketOrderReqReceived to partial.
        if (order.status == "Filled") {
            shape.setColor(PriceFormatter.getThemeColor(context, R.attr.completedOrderBg))
            holder.parentBinding.txtOrderStatus.background = shape
            holder.parentBinding.txtOrderStatus.setTextColor(PriceFormatter.getThemeColor(context, R.attr.completedOrderTextColor))
        } else if (order.status == "Rejected") {
            shape.setColor(PriceFormatter.getThemeColor(context, R.attr.rejectedOrderBg))
            holder.parentBinding.txtOrderStatus.background = shape
            holder.parentBinding.txtOrderStatus.setTextColor(PriceFormatter.getThemeColor(context, R.attr.rejectedOrderTextColor))
        } else if (order.status == "CancelReject") {
            shape.setColor(PriceFormatter.getThemeColor(context, R.attr.cancelOrderBg))
            holder.parentBinding.txtOrderStatus.background = shape
            holder.parentBinding.txtOrderStatus.setTextColor(PriceFormatter.getThemeColor(context, R.attr.cancelOrderTextColor))
        } else if (order.status == "ReplaceReject") {
            shape.setColor(PriceFormatter.getThemeColor(context, R.attr.rejectedOrderBg))
            holder.parentBinding.txtOrderStatus.background = shape
            holder.parentBinding.txtOrderStatus.setTextColor(PriceFormatter.getThemeColor(context, R.attr.rejectedOrderTextColor))
        } else if (order.status == "New" || order.status == "PendingNew") {
            shape.setColor(PriceFormatter.getThemeColor(context, R.attr.openOrderBg))
            holder.parentBinding.txtOrderStatus.background = shape
            holder.parentBinding.txtOrderStatus.setTextColor(PriceFormatter.getThemeColor(context, R.attr.openOrderTextColor))
        } else if (order.status == "PendingCancel") {
            shape.setColor(PriceFormatter.getThemeColor(context, R.attr.cancelOrderBg))
            holder.parentBinding.txtOrderStatus.background = shape
            holder.parentBinding.txtOrderStatus.setTextColor(PriceFormatter.getThemeColor(context, R.attr.cancelOrderTextColor))
        } else if (order.status == "AMORequestReceived") {
            shape.setColor(PriceFormatter.getThemeColor(context, R.attr.openOrderBg))
            holder.parentBinding.txtOrderStatus.background = shape
            holder.parentBinding.txtOrderStatus.setTextColor(PriceFormatter.getThemeColor(context, R.attr.openOrderTextColor))
        } else if (order.status == "TriggerPending") {
            shape.setColor(PriceFormatter.getThemeColor(context, R.attr.openOrderBg))
            holder.parentBinding.txtOrderStatus.background = shape
            holder.parentBinding.txtOrderStatus.setTextColor(PriceFormatter.getThemeColor(context, R.attr.openOrderTextColor))
        } else if (order.status == "ModifyAfterMarketOrderReqReceived") {
            shape.setColor(PriceFormatter.getThemeColor(context, R.attr.partialOrderBg))
            holder.parentBinding.txtOrderStatus.background = shape
            holder.parentBinding.txtOrderStatus.setTextColor(PriceFormatter.getThemeColor(context, R.attr.partialOrderTextColor))
        } else if (order.status == "Cancelled") {
            shape.setColor(PriceFormatter.getThemeColor(context, R.attr.cancelOrderBg))
            holder.parentBinding.txtOrderStatus.background = shape
            holder.parentBinding.txtOrderStatus.setTextColor(PriceFormatter.getThemeColor(context, R.attr.cancelOrderTextColor))
        } else if (order.status == "CancelledAfterMarketOrder") {
            shape.setColor(PriceFormatter.getThemeColor(context, R.attr.cancelOrderBg))
            holder.parentBinding.txtOrderStatus.background = shape
            holder.parentBinding.txtOrderStatus.setTextColor(PriceFormatter.getThemeColor(context, R.attr.cancelOrderTextColor))
        } else if (order.status == "PartiallyFilled") {
            shape.setColor(PriceFormatter.getThemeColor(context, R.attr.partialOrderBg))
            holder.parentBinding.txtOrderStatus.background = shape
            holder.parentBinding.txtOrderStatus.setTextColor(PriceFormatter.getThemeColor(context, R.attr.partialOrderTextColor))
        } else {
            // Any other status, including null, gets a transparent badge with light grey text.
            shape.setColor(Color.TRANSPARENT)
            holder.parentBinding.txtOrderStatus.background = shape
            holder.parentBinding.txtOrderStatus.setTextColor(PriceFormatter.getThemeColor(context, R.attr.textColorGreyLight))
        }
        // The action label is made visible after every status style.
        holder.parentBinding.txtAction.visibility = View.VISIBLE
    }

    // Only touches on the drag handle are accepted
    fun onCheckCanDrag(holder: ParentViewHolder, groupPosition: Int, x: Int, y: Int, isDragging: kotlin.Boolean): kotlin.Boolean {
        // Disabled or non-clickable rows never start a drag.
        if (!holder.itemView.isEnabled()) {
            return false
        }
        if (!holder.itemView.isClickable()) {
            return false
        }

        val containerView = holder.container
        val dragHandleView = holder.dragHandle

        // Converts the touch from item coordinates to container coordinates, rounding the
        // translation: with left 16 and translationX 10.4, offsetX is 16 + 10 = 26, so a touch at
        // x 40 is tested at 14.
        val offsetX = containerView.left + (containerView.translationX + 0.5f).toInt()
        val offsetY = containerView.top + (containerView.translationY + 0.5f).toInt()

        // A touch that lands inside the drag handle returns true, so dragging only starts from
        // points inside the handle.
        return ViewHitTester().isPointInView(dragHandleView, x - offsetX, y - offsetY)
    }

    fun updateOrder(order: Order) {
        try {
            var isUpdated = false
            // Linear scan over all groups; with zero groups the range 0..-1 is empty, nothing
            // matches and the book is fetched again.
            for (i in 0..viewModel.orderBookDetails!!.groupCount - 1) {
                val od = viewModel.orderBookDetails!!.getGroupItem(i).data as Order
                if (od.orderID == order.orderID) {
                    isUpdated = true
                    // Only the first group with a matching orderID is replaced, because the loop
                    // breaks right after it.
                    viewModel.orderBookDetails!!.getGroupItem(i).data = order
                    // notifyChange refreshes the item's observers, and notifyDataSetChanged then
                    // redraws every row.
                    viewModel.orderBookDetails!!.getGroupItem(i).notifyChange()
                    notifyDataSetChanged()
                    break
                }
            }
            if (!isUpdated) {
                // An order the book does not show yet: the book is read again with its
                // instruments and quotes.
                viewModel.fetchOrderBook(false)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun updateMarketData(marketData: MarketData) {
        try {
            val iInstrumentID = marketData.exchangeInstrumentID
            val iExchangeSegment = marketData.exchangeSegment

            // The provider must be an ExpandableOrderBookDataProvider; findPositions returns the
            // group positions of orders on this segment and instrument.
            val globalIdArray = (viewModel.orderBookDetails as ExpandableOrderBookDataProvider).findPositions(iExchangeSegment, iInstrumentID)
            // A null or empty result means no order in the book uses this instrument, so nothing
            // changes.
            if ((globalIdArray != null) && (globalIdArray.isNotEmpty())) {
                for (i in globalIdArray.indices) {
                    val globalPosition = globalIdArray[i]

                    // Several orders on one instrument all receive the same quote, and the whole
                    // list is redrawn once for each matching position.
                    viewModel.orderBookDetails?.getGroupItem(globalPosition)?.marketData = marketData
                    viewModel.orderBookDetails?.getGroupItem(globalPosition)?.notifyChange()
                    notifyDataSetChanged()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Every group row uses the same layout, so one view type is enough.
     */
    override fun getGroupItemViewType(groupPosition: Int): Int {
        return 0
    }

    /**
     * Child rows likewise share a single view type.
     */
    override fun getChildItemViewType(groupPosition: Int, childPosition: Int): Int {
        return 0
    }
}
