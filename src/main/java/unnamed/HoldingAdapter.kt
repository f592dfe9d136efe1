/*
 * Feeds an expandable RecyclerView of holdings from the presenter's dataProvider. Each group row
 * shows quantity, ISIN, series, P&L, price change and invested value computed through
 * PriceFormatter. Each child row binds the same group item, with the presenter set as its binding
 * view model. Counts, stable IDs and items are read from dataProvider on each call, so it must be
 * non-null before the list lays out. updateMarketData takes a streamed quote, rewrites the
 * matching holding's LTP, then shifts the presenter's running totals by removing the holding's old
 * contribution and adding the new one.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemAdapter
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemViewHolder
import com.ssbpl.xts.R
import com.solnonex.xts.data.models.group.AbstractExpandableDataProvider.Companion.GroupData
import com.solnonex.xts.data.models.holdings.HoldingsList
import com.solnonex.xts.data.models.marketData.MarketData

/**
 * Group and child rows each use view type 0. IDs come from the data provider so that the stable-ID
 * contract set in init can hold.
 */
class HoldingAdapter(
    private val holdingViewModel: HoldingsPresenter,
    private val context: Context
) : AbstractExpandableItemAdapter<HoldingAdapter.GroupViewHolder, HoldingAdapter.ChildViewHolder>() {

    var listener: OnGroupToggleListener? = null
    /**
     * Shared by the bind and click paths. Each onBindGroupViewHolder, onBindChildViewHolder and
     * onGroupClicked call overwrites it, so it holds whichever of them ran last.
     */
    private var selectedGroupItem: GroupData? = null

    init {
        // Stable IDs rely on getGroupId and getChildId returning the provider's groupId and
        // childId unchanged for the same item across data changes.
        setHasStableIds(true)
    }

    override fun getGroupId(groupPosition: Int): Long {
        return holdingViewModel.dataProvider!!.getGroupItem(groupPosition).groupId
    }

    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return holdingViewModel.dataProvider!!
            .getChildItem(groupPosition, childPosition).childId
    }

    override fun getGroupCount(): Int {
        return holdingViewModel.dataProvider!!.groupCount
    }

    override fun getChildCount(groupPosition: Int): Int {
        return holdingViewModel.dataProvider!!.getChildCount(groupPosition)
    }

    override fun getGroupItemViewType(groupPosition: Int): Int {
        return 0
    }

    override fun getChildItemViewType(groupPosition: Int, childPosition: Int): Int {
        return 0
    }

    override fun onCreateGroupViewHolder(parent: ViewGroup, viewType: Int): GroupViewHolder {
        val itemBinding = RowParentHoldingBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return GroupViewHolder(itemBinding.root, itemBinding)
    }

    override fun onCreateChildViewHolder(parent: ViewGroup, viewType: Int): ChildViewHolder {
        val itemBinding = RowChildHoldingBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        // Child layouts get the presenter itself so their binding expressions can read from or
        // call into it.
        itemBinding.viewModel = holdingViewModel
        return ChildViewHolder(itemBinding.root, itemBinding)
    }

    @SuppressLint("SetTextI18n")
    override fun onBindGroupViewHolder(holder: GroupViewHolder, groupPosition: Int, viewType: Int) {
        try {

            selectedGroupItem =
                holdingViewModel.dataProvider?.getGroupItem(groupPosition)

            // If the group data is not a HoldingsList, this cast throws. The catch below then
            // leaves the recycled row showing whatever an earlier bind set.
            val holdingData = selectedGroupItem?.data as HoldingsList

            holder.bind(selectedGroupItem!!)

            val netQuantity = PriceFormatter.getQuantityPair(
                holdingData,
                holdingViewModel.holdingsList
            )

            // Net quantity is the sum of the pair minus usedQty. For example, a pair of (10, 5)
            // with usedQty 3 gives 12.
            val quantity = netQuantity.first + netQuantity.second - holdingData.usedQty.toInt()

            holder.rowHoldingBinding.txtQty.text = quantity.toString()
            holder.rowHoldingBinding.txtISINNumber.text = holdingData.isinNo
            holder.rowHoldingBinding.txtSeries.text = holdingData.series

            val profitPercent = PriceFormatter.calculatePnlPercent(selectedGroupItem!!, quantity)
            holder.rowHoldingBinding.txtProfitPercentage.text = "($profitPercent%)"

            val profit = PriceFormatter.calculatePnl(selectedGroupItem!!, quantity)
            holder.rowHoldingBinding.txtPrice.text = profit

            val pricePercent = PriceFormatter.calculatePriceChangePercent(selectedGroupItem!!)
            holder.rowHoldingBinding.txtPricePercent.text = "(${pricePercent}%)"

            // The formatted P&L strings are parsed back and stored on the model. A non-numeric
            // string throws here, after the text views above are already set, and the catch
            // swallows it.
            holdingData.pnl = profit.toDouble()
            holdingData.pnlPercentage = profitPercent.toDouble()

            val investedValue =
                PriceFormatter.calculateInvestedValue(selectedGroupItem!!, quantity)
            holder.rowHoldingBinding.lblInvestedValue.text = investedValue


            // The listener is set again on every bind because the lambda captures this bind's
            // groupPosition.
            holder.itemView.setOnClickListener {
                onGroupClicked(holder.itemView, groupPosition)
            }


            val swipeState = 0
            val draggingState = 0
            // Bit 31 of these flags means the state changed since the last bind. Only then is the
            // background repainted.
            val expandState = holder.getExpandStateFlags()

            // Bit 31 marks state flags that have been updated
            if (expandState and Int.MIN_VALUE != 0 ||
                swipeState and Int.MIN_VALUE != 0 ||
                draggingState and Int.MIN_VALUE != 0
            ) {
                val initialBgColor: Int

                if ((swipeState and 2) != 0) {
                    initialBgColor = PriceFormatter.getColorFromAttr(context, R.attr.elvCollapseBg1)
                    ForegroundDrawableHelper().setForeground(holder.container.foreground)
                } else if ((swipeState and 1) != 0) {
                    initialBgColor = PriceFormatter.getColorFromAttr(context, R.attr.elvCollapseBg1)
                } else if ((draggingState and 2) != 0) {
                    initialBgColor = PriceFormatter.getColorFromAttr(context, R.attr.elvCollapseBg1)
                } else if ((draggingState and 1) != 0) {
                    initialBgColor = PriceFormatter.getColorFromAttr(context, R.attr.elvCollapseBg1)
                } else {
                    // With no swipe or drag bits set, bit value 4 of the expand flags picks the
                    // expanded background; otherwise the collapsed background is used.
                    initialBgColor =
                        if (expandState and 4 != 0) {
                            PriceFormatter.getColorFromAttr(context, R.attr.elvExpandBg1)
                        } else {
                            PriceFormatter.getColorFromAttr(context, R.attr.elvCollapseBg1)
                        }
                }


                // When the flags report no change, a recycled holder keeps the background color it
                // already had.
                holder.container.setBackgroundColor(initialBgColor)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onBindChildViewHolder(holder: ChildViewHolder, groupPosition: Int, childPosition: Int, viewType: Int) {

        // Child rows always use the expanded background. They bind the parent group item rather
        // than a child item, so every child of a group shows that group's data.
        holder.container.setBackgroundColor(PriceFormatter.getColorFromAttr(context, R.attr.elvExpandBg1))

        val itemData = holdingViewModel.dataProvider!!.getGroupItem(groupPosition)
        selectedGroupItem = itemData
        holder.bind(selectedGroupItem!!)
    }

    /**
     * The listener always receives true, whatever the group's current state. The clicked group
     * also becomes selectedGroupItem.
     */
    fun onGroupClicked(itemView: View?, itemPosition: Int) {
        val expandingOrCollapsing = true
        listener?.onGroupToggle(itemView, expandingOrCollapsing)

        selectedGroupItem =
            holdingViewModel.dataProvider!!.getGroupItem(itemPosition)
    }

    interface OnGroupToggleListener {
        fun onGroupToggle(itemView: View?, isExpanding: Boolean)
    }

    /**
     * Every holder layout must contain a ConstraintLayout with id container. Both the background
     * color and the expand hit test work on that view.
     */
    abstract class BaseHoldingViewHolder(v: View) :
        AbstractExpandableItemViewHolder(v) {
        val container: ConstraintLayout = v.findViewById(R.id.container)

        fun getSwipeContainer(): View {
            return container
        }
    }

    class GroupViewHolder(v: View, binding: RowParentHoldingBinding) :
        BaseHoldingViewHolder(v) {
        val rowHoldingBinding: RowParentHoldingBinding = binding
        val priceText: TextView = v.findViewById(R.id.txtPrice)
        val dragHandle: View = v.findViewById(ViewIds.drag_handle1)

        fun bind(item: GroupData) {
            rowHoldingBinding.item = item
            rowHoldingBinding.executePendingBindings()
        }
    }

    class ChildViewHolder(v: View, val binding: RowChildHoldingBinding) :
        BaseHoldingViewHolder(v) {
        fun bind(item: GroupData) {
            binding.item = item
            binding.executePendingBindings()
        }
    }

    /**
     * Returning false blocks the toggle. The touch point is moved into container coordinates: the
     * +0.5f rounds the translation before truncation, so 12.6 becomes 13. A touch inside the drag
     * handle is then rejected, so dragging does not expand or collapse the group.
     */
    override fun onCheckCanExpandOrCollapseGroup(holder: GroupViewHolder, groupPosition: Int, x: Int, y: Int, expand: Boolean): Boolean {
        if (!holder.itemView.isEnabled || !holder.itemView.isClickable) {
            return false
        }

        val container = holder.container
        val dragHandle = holder.dragHandle

        val offsetX = container.left + (container.translationX + 0.5f).toInt()
        val offsetY = container.top + (container.translationY + 0.5f).toInt()

        return !ViewHitTester().isPointInView(dragHandle, x - offsetX, y - offsetY)
    }

    /**
     * Keeps the presenter's totals current without summing over all holdings. It computes this
     * holding's P&L and value at the old LTP, stores the new LTP, recomputes both, and shifts each
     * total by the difference.
     */
    fun updateMarketData(marketData: MarketData) {
        try {
            val exchangeSegment = marketData.exchangeSegment
            val exchangeInstrumentId = marketData.exchangeInstrumentID
            val groupPosition = (holdingViewModel.dataProvider as HoldingExpandableDataProvider)
                .findGroupPosition(exchangeSegment, exchangeInstrumentId)
            // A quote for an instrument with no matching group is ignored.
            if (groupPosition == -1) return

            val groupData = holdingViewModel.dataProvider!!
                .getGroupItem(groupPosition)

            val holdingsList = groupData.data as HoldingsList

            val quantityPair = PriceFormatter.getQuantityPair(
                holdingsList,
                holdingViewModel.holdingsList
            )

            val quantity = quantityPair.first + quantityPair.second - holdingsList.usedQty.toInt()

            // Segment 1 reads and later writes nseLTP; any other segment uses bseLTP.
            val prevPnlPerShare = if (holdingsList.exchangeSegment == 1) holdingsList.nseLTP.toDouble() else holdingsList.bseLTP.toDouble()
            val prevPnl = PriceFormatter.calculatePnlWithPrice(groupData, quantity, prevPnlPerShare).toDouble()
            // For example, a quantity of 12 at an old LTP of 100.0 gives a previous value of
            // 1200.0.
            val prevCurrentValue = quantity * prevPnlPerShare

            val decimalDisplace = holdingsList.decimalDisplace
            var ltp = PriceFormatter.roundPrice(marketData.touchline.lastTradedPrice.toString(),decimalDisplace).toDouble()

            // A zero traded price falls back in order. First comes bseClosePrice, if NSECM is
            // absent from the session and that close is present and non-zero. Next comes
            // closePrice, if it is non-zero. Last comes the quote's own close.
            if (ltp == 0.0) {
                ltp = if (!SessionConfig.hasExchangeSegment("NSECM") && !holdingsList.bseClosePrice.isNullOrEmpty() && holdingsList.bseClosePrice.toDouble() != 0.0) {
                    (holdingsList.bseClosePrice.toDouble())
                } else if ((holdingsList).closePrice.toDouble() != 0.0) {
                    ((holdingsList).closePrice.toDouble())
                } else {
                    marketData.touchline.close
                }
            }
            // Update LTP based on exchange segment
            if (holdingsList.exchangeSegment == 1) {
                holdingsList.nseLTP = ltp.toString()
            } else {
                holdingsList.bseLTP = ltp.toString()
            }

            groupData.marketData= marketData
            groupData.notifyChange()
            // This redraws the whole list, not just this group.
            notifyDataSetChanged()
            // This runs after the LTP write, so it uses the new price. It pairs with prevPnl,
            // which was computed before the write.
            val pnl = PriceFormatter.calculatePnl(groupData, quantity).toDouble()
            val currentValue = quantity * ltp

            val currentPnl = holdingViewModel.currentValue.get()

            // The stored currentValue is shifted by the P&L delta. For example, a stored 500 with
            // prevPnl 40 and pnl 70 becomes 530, rounded to decimalDisplace.
            holdingViewModel.currentValue.set(PriceFormatter.roundPrice((currentPnl!!.toDouble() - prevPnl + pnl).toString(),decimalDisplace))

            // The new currentValue is divided by investedValue and multiplied by 100. For example,
            // 530 / 10000 * 100 gives 5.3.
            holdingViewModel.changePercent.set(PriceFormatter.roundPrice((holdingViewModel.currentValue.get()!!.toDouble() / holdingViewModel.investedValue.get()!!.toDouble() * 100).toString(),decimalDisplace))

            val currentValueString = holdingViewModel.totalProfit.get()

            // totalProfit is shifted by the current-value delta. For example, a prevCurrentValue
            // of 1200 and a currentValue of 1260 add 60.
            holdingViewModel.totalProfit.set(PriceFormatter.roundPrice((currentValueString!!.toDouble() - prevCurrentValue + currentValue).toString(),decimalDisplace))

        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }
}
