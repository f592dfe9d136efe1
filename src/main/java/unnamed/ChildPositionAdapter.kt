/*
 * Backs an expandable RecyclerView of trading positions. Each group row shows one position's
 * symbol, and each child row shows Buy, Sell and Convert actions that are enabled, tinted and
 * labelled from that same position's product type and open quantities. Counts, IDs and items all
 * come from the presenter's dataProvider, read fresh on every call. Market data updates recompute
 * MTM for the matching group items, notify their bindings and move the presenter's running total
 * by the change. Every group bind, child bind and selectChild call overwrites the shared
 * currentGroup field.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemAdapter
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemViewHolder
import com.ssbpl.xts.R
import com.solnonex.xts.data.models.group.AbstractExpandableDataProvider
import com.solnonex.xts.data.models.marketData.MarketData
import com.solnonex.xts.data.models.position.PositionList

class ChildPositionAdapter(
    var childPositionsViewModel: PositionPresenter, val context: Context
) : AbstractExpandableItemAdapter<ChildPositionAdapter.ParentViewHolder, ChildPositionAdapter.ChildViewHolder>() {
    /**
     * Holds whichever group item the latest bind or selectChild fetched. After scrolling, it
     * points at the last bound row, not necessarily the one the user selected.
     */
    var currentGroup: AbstractExpandableDataProvider.Companion.GroupData? = null
    /**
     * When null, a tap on a group row only updates currentGroup.
     */
    var listener: OnSelectionChangeListener? = null

    interface OnSelectionChangeListener {
        fun onSelectionChanged(view: View, selected: Boolean)
    }

    init {
        // With stable IDs, getGroupId and getChildId must return the same value for the same item
        // across data changes.
        setHasStableIds(true)
    }
    /**
     * Falls back to 0 when no provider is set. The count and child methods below use !! instead,
     * so they expect the provider to be present.
     */
    override fun getGroupId(groupPosition: Int): Long {
        return if (childPositionsViewModel.dataProvider != null)
            childPositionsViewModel.dataProvider!!.getGroupItem(groupPosition).groupId
        else
            0
    }

    override fun getGroupCount(): Int {
        return childPositionsViewModel.dataProvider!!.groupCount
    }
    /**
     * Every group uses one view type, so all group rows share the layout built in
     * onCreateGroupViewHolder.
     */
    override fun getGroupItemViewType(groupPosition: Int): Int {
        return 0
    }

    override fun onCreateGroupViewHolder(parent: ViewGroup, viewType: Int): ParentViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // Fails early when the typeface can't be loaded
        FontLoader.loadFont(FontLoader.fontPath, parent.context)!!
        // attachToRoot is false because RecyclerView attaches the row itself.
        val binding: RowParentPositionBinding =
            RowParentPositionBinding.inflate(layoutInflater, parent, false)

        val mainView: View = binding.getRoot()

        return ParentViewHolder(mainView, binding)
    }

    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return childPositionsViewModel.dataProvider!!.getChildItem(groupPosition, childPosition).childId
    }

    override fun getChildCount(groupPosition: Int): Int {
        return childPositionsViewModel.dataProvider!!.getChildCount(groupPosition)
    }

    override fun getChildItemViewType(groupPosition: Int, childPosition: Int): Int {
        return 0
    }

    override fun onCreateChildViewHolder(parent: ViewGroup, viewType: Int): ChildViewHolder {
        val binding: RowChildSubPositionBinding = RowChildSubPositionBinding.inflate(
            LayoutInflater.from(
                parent.context
            ), parent, false
        )
        // The presenter is handed to the child layout once, when the holder is created, so layout
        // bindings can call into it for any row this holder later shows.
        binding.setViewModel(childPositionsViewModel)
        val mainView: View = binding.getRoot()
        return ChildViewHolder(mainView, binding)
    }

    override fun onBindGroupViewHolder(
        holder: ParentViewHolder,
        groupPosition: Int,
        viewType: Int
    ) {
        // Any exception while binding is printed and swallowed, so the row can be left partly
        // bound.
        try {
            if (childPositionsViewModel.dataProvider == null) {
                return
            }

            currentGroup = childPositionsViewModel.dataProvider?.getGroupItem(groupPosition)
            // bind() runs pending bindings right away, so the manual view changes below are
            // applied on top of the data-bound values.
            holder.bind(currentGroup!!)
            val txtSymbolName: TextView = holder.rowPositionBinding.txtSymbolName
            // Assumes every group's data is a PositionList; a different type throws and lands in
            // the catch below.
            val positionList: PositionList =
                currentGroup!!.data as PositionList

            txtSymbolName.setText(positionList.tradingSymbol)
            // The lambda captures groupPosition at bind time and is replaced on each rebind.
            holder.itemView.setOnClickListener(View.OnClickListener {
                selectChild(holder.itemView, groupPosition)
            })
            // Drag and swipe states are fixed at 0 here, so with these values the colour choice
            // below rests on the expand flags alone.
            val dragState = 0
            val expandState = holder.getExpandStateFlags()
            val swipeState = 0
            // Bit 31 (Int.MIN_VALUE) marks a state that has just been updated
            if ((dragState and Int.MIN_VALUE) != 0
                || (expandState and Int.MIN_VALUE) != 0
                || (swipeState and Int.MIN_VALUE) != 0
            ) {
                var bgResId = 0
                if ((dragState and 2) != 0) { // drag active
                    bgResId = PriceFormatter.getThemeColor(context, R.attr.elvCollapseBg1)
                    val containerForegroundDrawable: Drawable? =
                        holder.container.getForeground()
                    ForegroundDrawableHelper().setForeground(containerForegroundDrawable)
                } else if ((dragState and 1) != 0) { // dragging
                    bgResId = PriceFormatter.getThemeColor(context, R.attr.elvCollapseBg1)
                } else if ((swipeState and 2) != 0) { // swipe active
                    bgResId = PriceFormatter.getThemeColor(context, R.attr.elvCollapseBg1)
                } else if ((swipeState and 1) != 0) { // swiping
                    bgResId = PriceFormatter.getThemeColor(context, R.attr.elvCollapseBg1)
                } else if ((expandState and 4) != 0) { // expanded
                    bgResId =
                        if ((expandState and 4) != 0) {
                            PriceFormatter.getThemeColor(context, R.attr.elvExpandBg1)
                        } else {
                            PriceFormatter.getThemeColor(context, R.attr.elvCollapseBg1)
                        }
                } else {
                    bgResId = PriceFormatter.getThemeColor(context, R.attr.elvCollapseBg1)
                }

                // The background is set only when the updated bit is present; otherwise the holder
                // keeps whatever colour it had before.
                holder.container.setBackgroundColor(bgResId)
            }
        } catch (ex: java.lang.Exception) {
            ex.printStackTrace()
        }
    }

    @SuppressLint("ResourceType")
    override fun onBindChildViewHolder(
        holder: ChildViewHolder,
        groupPosition: Int,
        childPosition: Int,
        viewType: Int
    ) {
        try {
            // Child rows always take the expanded background colour.
            holder.container.setBackgroundColor(PriceFormatter.getThemeColor(context, R.attr.elvExpandBg1))
            // The child row binds to its group's item, not a child item, so it shows the parent
            // position's data.
            currentGroup = childPositionsViewModel.dataProvider?.getGroupItem(groupPosition)
            holder.bind(currentGroup!!)
            val positionList = currentGroup?.data as PositionList
            val view = holder.rowPositionBinding.tradeBlockIcEdit
            // All three actions are first reset to enabled with default colours because holders
            // are recycled. A holder last used for a CO row would otherwise stay disabled.
            view.isEnabled = true
            holder.rowPositionBinding.lblBuy.setTextColor(PriceFormatter.getThemeColor(context, R.attr.textColorIconChildRow))
            DrawableCompat.setTint(
                holder.rowPositionBinding.icBuy.drawable,
                ContextCompat.getColor(context, R.color.gain)
            )
            val view1 = holder.rowPositionBinding.blockIcSell
            view1.isEnabled = true
            holder.rowPositionBinding.lblSell.setTextColor(PriceFormatter.getThemeColor(context, R.attr.textColorIconChildRow))
            DrawableCompat.setTint(
                holder.rowPositionBinding.icSell.drawable,
                ContextCompat.getColor(context, R.color.loss)
            )

            holder.rowPositionBinding.blockIcConvert.isEnabled = true
            holder.rowPositionBinding.lblConvert.setTextColor(PriceFormatter.getThemeColor(context, R.attr.textColorIconChildRow))

            DrawableCompat.setTint(
                holder.rowPositionBinding.icConvert.drawable,
                PriceFormatter.getThemeColor(context, R.attr.colorAccent)
            )
            // CO and BO positions disable Buy and Sell. CO also disables Convert, so a BO row
            // keeps Convert enabled.
            if (positionList.productType.equals("CO") ||
                positionList.productType.equals("BO")
            ) {
                holder.rowPositionBinding.tradeBlockIcEdit.isEnabled = false
                holder.rowPositionBinding.lblBuy.setTextColor(PriceFormatter.getThemeColor(context, R.attr.elvDisableIconColor))
                DrawableCompat.setTint(
                    holder.rowPositionBinding.icBuy.drawable, PriceFormatter.getThemeColor(
                        context, R.attr.elvDisableIconColor
                    )
                )
                holder.rowPositionBinding.blockIcSell.isEnabled = false
                holder.rowPositionBinding.lblSell.setTextColor(PriceFormatter.getThemeColor(context, R.attr.elvDisableIconColor))
                DrawableCompat.setTint(
                    holder.rowPositionBinding.icSell.drawable, PriceFormatter.getThemeColor(
                        context, R.attr.elvDisableIconColor
                    )
                )
                if (positionList.productType.equals("CO"))
                {
                    holder.rowPositionBinding.blockIcConvert.isEnabled = false
                    holder.rowPositionBinding.lblConvert.setTextColor(PriceFormatter.getThemeColor(context, R.attr.elvDisableIconColor))
                DrawableCompat.setTint(
                    holder.rowPositionBinding.icConvert.drawable, PriceFormatter.getThemeColor(
                        context, R.attr.elvDisableIconColor
                    )
                )
                }
            }

            // Sell is re-enabled here only for products other than CO and BO, which keep Buy and
            // Sell (and Convert for CO) disabled; the MTF branch below can disable Sell again.
            if (!(positionList.productType.equals("CO") || positionList.productType.equals("BO"))) {
            holder.rowPositionBinding.blockIcSell.isEnabled = true
            holder.rowPositionBinding.lblSell.setTextColor(PriceFormatter.getThemeColor(context, R.attr.textColorIconChildRow))
            DrawableCompat.setTint(
                holder.rowPositionBinding.icSell.drawable,
                ContextCompat.getColor(context, R.color.loss)
            )
            }
            // MTF disables Sell, including its label view. The Add more / Exit label texts are set
            // only in the else branch.
            if (positionList.productType.equals("MTF")) {
                holder.rowPositionBinding.blockIcSell.isEnabled = false
                holder.rowPositionBinding.lblSell.isEnabled = false
                holder.rowPositionBinding.lblSell.setTextColor(PriceFormatter.getThemeColor(context, R.attr.elvDisableIconColor))
                DrawableCompat.setTint(
                    holder.rowPositionBinding.icSell.drawable, PriceFormatter.getThemeColor(
                        context, R.attr.elvDisableIconColor
                    )
                )
            } else {

                // Example: openBuy 10, openSell 4 makes Buy read "add more" and Sell read "exit".
                // With openBuy 2, openSell 5 the labels swap. Equal quantities take this first
                // branch. A null openBuyQuantity throws and is caught below.
                if(positionList.openBuyQuantity!!.toInt() >= positionList.openSellQuantity.toInt())
                {
                   holder.rowPositionBinding.lblBuy.setText(context.resources.getString(R.string.addMore))
                    holder.rowPositionBinding.lblSell.setText(context.resources.getString(R.string.exit))
                }

                else
                {
                  holder.rowPositionBinding.lblBuy.setText(context.resources.getString(R.string.exit))
                   holder.rowPositionBinding.lblSell.setText(context.resources.getString(R.string.addMore))
                }
            }
        } catch (ex: java.lang.Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * A group toggles only when the row is enabled and clickable and the touch misses the drag
     * handle.
     */
    override fun onCheckCanExpandOrCollapseGroup(
        holder: ParentViewHolder, groupPosition: Int,
        x: Int,
        y: Int, expand: Boolean
    ): Boolean {
        if (holder.itemView.isEnabled && holder.itemView.isClickable) {
            val containerView: View = holder.container
            var dragHandleView: View = holder.dragHandle
            // Converts the touch point into container coordinates, rounding the translation.
            // Example: left 16 and translationX 3.6 give offset 16 + (int)(4.1) = 20, so a touch
            // at x 50 becomes 30.
            val offsetX: Int = containerView.left + (containerView.translationX + 0.5f).toInt()
            val offsetY: Int = containerView.top + (containerView.translationY + 0.5f).toInt()
            // Touches on the drag handle don't expand or collapse the group
            return !ViewHitTester().isPointInView(dragHandleView, x - offsetX, y - offsetY)
        }

        // Disabled or non-clickable rows never expand or collapse.
        return false
    }

    fun selectChild(v: View, groupPosition: Int) {
        // The listener is told before currentGroup changes, so a listener reading currentGroup
        // still sees the previous item.
        listener?.onSelectionChanged(v, true)
        currentGroup = childPositionsViewModel.dataProvider?.getGroupItem(groupPosition)
    }

    /**
     * Unlike the bind methods, this has no try/catch, so cast or null failures reach the caller.
     * It expects the provider to be a ChildPositionExpandableDataProvider and totalMtm to be set.
     */
    fun onMarketDataUpdated(marketData: MarketData) {
        val segment = marketData.exchangeSegment
        val instrumentId = marketData.exchangeInstrumentID
        if (childPositionsViewModel.dataProvider != null) {
            // A group is updated for each index returned for this segment and instrument ID.
            for (index in (childPositionsViewModel.dataProvider as ChildPositionExpandableDataProvider)
                .getPositionsForInstrument(segment, instrumentId)) {
                val position: PositionList =
                    childPositionsViewModel.dataProvider?.getGroupItem(index)?.data as PositionList
                // The total is formatted with the decimal places of the position being processed,
                // so the last matching position sets it.
                val precision = position.DecimalDisplace
                // The old MTM uses the stored lastPrice, so it must be computed before lastPrice
                // is overwritten below. Otherwise old and new MTM would match and the total would
                // not move.
                val prevMTM: Double =
                    PriceFormatter.calculateRealizedMtm(position) +
                            PriceFormatter.calculateUnrealizedMtm(
                                position,
                                position.lastPrice
                            )
                val positionList: PositionList =
                    childPositionsViewModel.dataProvider?.getGroupItem(index)?.data as PositionList

                val realizedMtm = PriceFormatter.calculateRealizedMtm(positionList)

                val unrealizedMtm = PriceFormatter.calculateUnrealizedMtm(
                    positionList,
                    marketData.touchline.lastTradedPrice
                )

                positionList.unrealizedMTM = unrealizedMtm.toString()
                positionList.realizedMTM = realizedMtm.toString()

                // lastPrice is written only after both MTM values are computed, keeping prevMTM
                // tied to the previous price.
                positionList.lastPrice = marketData.touchline.lastTradedPrice

                val currentMtm = realizedMtm + unrealizedMtm
                positionList.mtm = currentMtm.toString()

                // The updated position and the incoming market data are written back to the group
                // item before notifyChange refreshes its bound views.
                childPositionsViewModel.dataProvider?.getGroupItem(index)?.data = (positionList)

                childPositionsViewModel.dataProvider?.getGroupItem(index)?.marketData = marketData

                // Refresh views bound to this group item
                childPositionsViewModel.dataProvider?.getGroupItem(index)?.notifyChange()

                // Update the total MTM by replacing this position's previous MTM with the new one
                val res = childPositionsViewModel.totalMtm.get()!!
                // Example: total 1000, previous MTM 150 and new MTM 180 give 1000 - 150 + 180 =
                // 1030.
                var netMtm =
                    res.toDouble() - prevMTM + currentMtm
                childPositionsViewModel.totalMtm.set(
                    PriceFormatter.formatValue(
                        netMtm.toString(),
                        precision.toDouble()
                    )
                )
            }
        }
    }

    /**
     * Base for both holder types. Both row layouts must contain a ConstraintLayout with id
     * container, or the cast in init throws while the holder is built.
     */
    abstract class GroupViewHolder(v: View) : AbstractExpandableItemViewHolder(v) {
        private var containerLayout: ConstraintLayout

        init {
            containerLayout = v.findViewById<View>(R.id.container) as ConstraintLayout
        }

        val container: ConstraintLayout
            get() = containerLayout

        /**
         * Returns the same container view as the container property.
         */
        fun getBaseView(): View {
            return containerLayout
        }
    }

    /**
     * Adds the drag handle view used by onCheckCanExpandOrCollapseGroup to keep touches on the
     * handle from toggling the group.
     */
    class ParentViewHolder(v: View, binding: RowParentPositionBinding) : GroupViewHolder(v) {
        var rowPositionBinding: RowParentPositionBinding = binding
        var dragHandle: View

        init {
            dragHandle = v.findViewById<View>(ViewIds.drag_handle1)
        }

        /**
         * Executing pending bindings immediately means onBindGroupViewHolder's manual view changes
         * are not overwritten by a later binding pass.
         */
        fun bind(item: AbstractExpandableDataProvider.Companion.GroupData) {
            rowPositionBinding.bind(item)
            rowPositionBinding.executePendingBindings()
        }
    }

    /**
     * Binds the same group item type as the parent holder, since child rows show their group's
     * position.
     */
    class ChildViewHolder(v: View, binding: RowChildSubPositionBinding) : GroupViewHolder(v) {
        var rowPositionBinding: RowChildSubPositionBinding = binding

        fun bind(item: AbstractExpandableDataProvider.Companion.GroupData) {
            rowPositionBinding.bind(item)
            rowPositionBinding.executePendingBindings()
        }
    }
}
