/*
 * Feeds an expandable, draggable watch list from the presenter's group provider: counts, ids and
 * row data are read from viewModel.currentGroup on every call, and group reorders are written back
 * to it. Group rows bind GroupData, show a holdings figure merged from the presenter's holdings
 * through buildHoldings, and restyle from the drag, swipe and expand flags the item manager keeps
 * on each BaseViewHolder. Only group rows can be dragged, and only from dragHandleAlt. Attached
 * group rows are tracked in groupList so updateMarketData can push a quote into the row data on
 * screen, and taps go out through OnItemActionListener.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.h6ah4i.android.widget.advrecyclerview.draggable.ItemDraggableRange
import com.h6ah4i.android.widget.advrecyclerview.expandable.ExpandableDraggableItemAdapter
import com.h6ah4i.android.widget.advrecyclerview.expandable.ExpandableItemState
import com.h6ah4i.android.widget.advrecyclerview.expandable.ExpandableItemViewHolder
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractDraggableSwipeableItemViewHolder
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemAdapter
import com.h6ah4i.android.widget.advrecyclerview.utils.RecyclerViewAdapterUtils
import com.ssbpl.xts.R
import com.solnonex.xts.data.models.group.AbstractExpandableDataProvider.Companion.GroupData
import com.solnonex.xts.data.models.group.DetailsModel
import com.solnonex.xts.data.models.group.Group
import com.solnonex.xts.data.models.holdings.HoldingsList
import com.solnonex.xts.data.models.holdings.watchListHoldings
import com.solnonex.xts.data.models.marketData.MarketData

import java.util.ArrayList

/**
 * mReadOnlyRow is only used to seed isReadOnly in init; detailsModel is kept as a public, writable
 * field.
 */
class GroupedWatchListAdapter(
    expMgr: RecyclerViewExpandableItemManager?,
    mReadOnlyRow: Boolean,
    private val viewModel: GroupPresenter3,
    private val context: Context,
    group: Group?,
    var detailsModel: DetailsModel?
) : AbstractExpandableItemAdapter<GroupedWatchListAdapter.GroupViewHolder, GroupedWatchListAdapter.ChildViewHolder>(),
    ExpandableDraggableItemAdapter<GroupedWatchListAdapter.GroupViewHolder, GroupedWatchListAdapter.ChildViewHolder> {
    /**
     * Shared by both row types: container is the view that swipes and the frame the adapter's
     * touch tests measure against, and read-only rows force their drag flags to 0.
     */
    abstract class BaseViewHolder(v: View, var isReadOnlyRow: Boolean) :
        AbstractDraggableSwipeableItemViewHolder(v), ExpandableItemViewHolder {
        /**
         * Looked up by R.id.container in init, so both row layouts must contain a view with that
         * id.
         */
        var container: ConstraintLayout
        /**
         * Holds the drag state flags stored through setDragStateFlags.
         */
        var dropPosition = 0

            override fun getSwipeableContainerView(): View {
                return container
            }

            override fun getDragStateFlags(): Int {
                return if (!isReadOnlyRow) dropPosition else 0
            }

            /**
             * A read-only row stores 0 whatever the manager passes, so getDragStateFlags also
             * reports 0 and the bind code never restyles it as dragged.
             */
            override fun setDragStateFlags(state: Int) {
                dropPosition = if (!isReadOnlyRow) state else 0
            }

            // The expand state the expandable item manager keeps on each row (ExpandableItemViewHolder).
            private val expandState = ExpandableItemState()

            override fun setExpandStateFlags(flags: Int) {
                expandState.flags = flags
            }

            override fun getExpandStateFlags(): Int {
                return expandState.flags
            }

            override fun getExpandState(): ExpandableItemState {
                return expandState
            }

            init {
                container = v.findViewById<ConstraintLayout>(R.id.container)
            }
    }

    /**
     * The adapter always creates child holders with isReadOnlyRow false.
     */
    class ChildViewHolder(v: View, isReadOnlyRow: Boolean,binding: RowChildWatchlistBinding) :
        BaseViewHolder(v, isReadOnlyRow) {
         var binding: RowChildWatchlistBinding =binding

         /**
          * executePendingBindings applies the new data at once, so the row is filled before it is
          * laid out.
          */
         fun bindChild(data: GroupData) {
            binding.data = data
            binding.executePendingBindings()
        }
    }
    class GroupViewHolder(v: View, isReadOnlyRow: Boolean, binding: RowWatchlistBinding) :
        BaseViewHolder(v, isReadOnlyRow) {
            var dragHandle: View
            var dragHandleAlt: View
        val binding: RowWatchlistBinding = binding
        /**
         * Remembers the exact item added to groupList on attach, so detach removes that item even
         * if the binding has since changed.
         */
        var attachedGroup: GroupData? = null

        fun bindGroup(data: GroupData) {
            binding.setGroup(data)
            // A failure while applying the bindings is logged, and the row keeps whatever was
            // bound before the failure.
            try {
                binding.executePendingBindings()
            } catch (E: Exception) {
                AppLogger.instance.log(E.toString())
            }
        }

        init {
            dragHandle = v.findViewById<View>(R.id.drag_handle)
            dragHandleAlt = v.findViewById<View>(R.id.drag_handle1)

        }
    }

    /**
     * isMore is true for group row clicks and false for child clicks routed through dispatchClick.
     */
    interface OnItemActionListener {
        fun onItemAction(v: View, isMore: Boolean)
    }
    /**
     * Overwritten by every group or child bind and by selectGroupItem, so it holds the item
     * handled most recently.
     */
    private var currentGroup: GroupData? = null
    private var eventListener: OnItemActionListener? = null
    var itemClickListener: View.OnClickListener? = null
    var isReadOnly = false
    /**
     * Data of the group rows currently attached, in attach order; updateMarketData scans it.
     */
    var groupList =
        ArrayList<GroupData?>()
    /**
     * Replaced with viewModel.holdings on each group bind; buildHoldings searches it for same-ISIN
     * partners.
     */
    var holdingsList =
        ArrayList<HoldingsList>()

    /**
     * A null range puts no limit on where a row may be dragged.
     */
    override fun onGetChildItemDraggableRange(
        holder: ChildViewHolder,
        groupPosition: Int,
        childPosition: Int
    ): ItemDraggableRange? {
        return null
    }

    override fun onGetGroupItemDraggableRange(
        holder: GroupViewHolder,
        groupPosition: Int
    ): ItemDraggableRange? {
        return null
    }

    /**
     * Unlike getGroupCount there is no null fallback here: with no provider the !! throws.
     */
    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return viewModel.currentGroup?.getChildItem(groupPosition, childPosition)!!
            .childId
    }

    /**
     * No provider means an empty list rather than an error.
     */
    override fun getGroupCount(): Int {
        return if (viewModel.currentGroup == null) 0 else viewModel.currentGroup!!
            .groupCount
    }

    override fun getChildCount(groupPosition: Int): Int {
        return if (viewModel.currentGroup == null) 0 else viewModel.currentGroup!!
            .getChildCount(groupPosition)
    }

    /**
     * Any failure, such as no provider or a bad position, prints the trace and gives id 0.
     */
    override fun getGroupId(groupPosition: Int): Long {
        try {
            return viewModel.currentGroup?.getGroupItem(groupPosition)!!
                .groupId
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return 0
    }

    override fun onCheckCanExpandOrCollapseGroup(
        holder: GroupViewHolder,
        groupPosition: Int,
        x: Int,
        y: Int,
        isDragging: Boolean
    ): Boolean {
        try {
            if (!holder.itemView.isEnabled || !holder.itemView.isClickable) return false
            // Expand or collapse is accepted only for enabled, clickable rows whose touch misses
            // dragHandleAlt, the opposite of onCheckGroupCanStartDrag, so one touch either drags
            // or toggles; any exception refuses the toggle.
            val handleView = holder.dragHandleAlt
            // Moves the touch into container coordinates, rounding the translation: left 10,
            // translationX 3.6 gives 14, so a touch at x 20 is tested at relX 6.
            val vLeft = holder.container.left + (holder.container.translationX + 0.5f).toInt()
            val vTop = holder.container.top + (holder.container.translationY + 0.5f).toInt()
            val relX = x - vLeft
            val relY = y - vTop
            // Dragging starts only when the touch is outside dragHandleAlt.
            return !ViewHitTester().isPointInView(handleView, relX, relY)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * Same coordinate math as the expand check; true only when the touch lands inside
     * dragHandleAlt.
     */
    override fun onCheckGroupCanStartDrag(holder: GroupViewHolder, groupPosition: Int, x: Int, y: Int): Boolean {
        val handleView = holder.dragHandleAlt
        val vLeft = holder.container.left + (holder.container.translationX + 0.5f).toInt()
        val vTop = holder.container.top + (holder.container.translationY + 0.5f).toInt()
        val relX = x - vLeft
        val relY = y - vTop
        return ViewHitTester().isPointInView(handleView, relX, relY)
    }

    /**
     * A dragged group may be dropped at any group position.
     */
    override fun onCheckGroupCanDrop(fromGroupPosition: Int, toGroupPosition: Int): Boolean {
        return true
    }

    /**
     * Children never start a drag, so the child move and drag callbacks below are left empty.
     */
    override fun onCheckChildCanStartDrag(
        holder: ChildViewHolder,
        fromChildPosition: Int,
        toChildPosition: Int,
        fromgroupPosition: Int,
        togroupPosition: Int
    ): Boolean {
        return false
    }

    override fun onCheckChildCanDrop(
        fromGroupPosition: Int,
        toGroupPosition: Int,
        itemId: Int,
        key: Int
    ): Boolean {
        return false
    }

    /**
     * The provider does the reorder; with no provider the !! throws.
     */
    override fun onMoveGroupItem(fromGroupPosition: Int, toGroupPosition: Int) {
        viewModel.currentGroup!!.moveGroupItem(fromGroupPosition, toGroupPosition)
    }

    override fun onChildDragStarted(fromGroupPosition: Int, toPosition: Int) {
    }

    /**
     * Rebinds every row so the drag state flags are reapplied, since styling happens only during
     * bind.
     */
    override fun onGroupDragStarted(groupPosition: Int) {
        notifyDataSetChanged()
    }

    override fun onGroupDragFinished(fromGroupPosition: Int, toGroupPosition: Int, result: Boolean) {
        notifyDataSetChanged()
    }

    override fun onMoveChildItem(
        fromgroupPosition: Int,
        fromchildPosition: Int,
        togroupPosition: Int,
        tochildPosition: Int
    ) {
    }

    override fun onChildDragFinished(
        fromGroupPosition: Int,
        fromChildPosition: Int,
        toGroupPosition: Int,
        toChildPosition: Int,
        result: Boolean
    ) {
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    fun setEventListener(listener: OnItemActionListener) {
        eventListener = listener
    }

    /**
     * Reports the row with isMore true, then records the item at that group position in
     * currentGroup.
     */
    fun selectGroupItem(v: View, position: Int) {
        if (eventListener != null) eventListener!!.onItemAction(v, true)
        currentGroup = viewModel.currentGroup!!.getGroupItem(position)
    }

    fun dispatchClick(v: View) {
        // The click is reported for the parent view found by RecyclerViewAdapterUtils.getParentViewHolderItemView, not for the
        // tapped view itself.
        if (eventListener != null) eventListener!!.onItemAction(RecyclerViewAdapterUtils.getParentViewHolderItemView(v)!!, false)
    }

    /**
     * Group holders take isReadOnly as it is at creation, so a later change affects the listeners
     * set at bind but not existing holders' drag flags.
     */
    override fun onCreateGroupViewHolder(parent: ViewGroup, viewType: Int): GroupViewHolder {
        val binding = RowWatchlistBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        val v = binding.root
        return GroupViewHolder(v, isReadOnly, binding)
    }
    /**
     * The child binding gets the presenter as its viewModel variable.
     */
    override fun onCreateChildViewHolder(parent: ViewGroup, viewType: Int): ChildViewHolder {
        val binding = RowChildWatchlistBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        binding.viewModel=viewModel
        val v = binding.root
        return ChildViewHolder(v, false, binding)
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)

        try{
            // An adapter position of -1 means the holder has no position in the data, so it is
            // not added. Only group rows are tracked, by the data bound to them.
            if( holder.getAdapterPosition() == -1 || viewModel.currentGroup == null) return;
            if (holder !is GroupViewHolder) return;
            // Uses the data the holder was last bound with, not a fresh lookup by position.
            val item = holder.binding.group ?: return
            holder.attachedGroup = item
            groupList.add(item)
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        try {
            // Removes the item recorded when this row was attached, whatever its position now.
            if (holder !is GroupViewHolder) return;
            groupList.remove(holder.attachedGroup)
            holder.attachedGroup = null
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    /**
     * Binds data, then the holdings text, then listeners, then styling and slide amount; an
     * exception at any step prints the trace and leaves the later steps undone.
     */
    override fun onBindGroupViewHolder(
        holder: GroupViewHolder,
        groupPosition: Int,
        viewType: Int
    ) {
        try{
            currentGroup = viewModel.currentGroup!!.getGroupItem(groupPosition)
            holder.bindGroup(currentGroup!!)
            // Must come before the loop, because buildHoldings reads holdingsList rather than
            // taking it as an argument.
            holdingsList = viewModel.holdings
            holder.itemView.findViewById<TextView>(ViewIds.txtHolding).text = currentGroup!!.instrumentData!!.holdingQTY.toString()
            if(currentGroup!!.instrumentData!!.isHoldingavailable){
                // Every record whose built ISIN equals the instrument's can overwrite the text, so
                // with several matches the last one wins.
                for (holding: HoldingsList in holdingsList) {
                    val temp: watchListHoldings = buildHoldings(holding)
                    AppLogger.instance.log(temp.toString())
                    if (temp.isin == "") continue
                    if (currentGroup!!.instrumentData!!.isin == temp.isin) {
                        // This code is for T1 Holdings...
                        if (temp.quantity != 0 && temp.t1HoldingQty != 0) {
                            // Shown total is settled plus T1 minus used, e.g. quantity 100, T1 50,
                            // used 30 gives 120. It is only written when both quantity and T1 are
                            // nonzero; otherwise the holdingQTY value set just above stays.
                            val total: Int = temp.quantity + temp.t1HoldingQty - temp.usedQty
                            holder.itemView.findViewById<TextView>(ViewIds.txtHolding).text = total.toString()
                        }
                    }
                }
            }
            if (!isReadOnly) {
                // set listeners

                holder.itemView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        selectGroupItem(holder.itemView, groupPosition)
                    }
                })
                // Returning true consumes the long press, so the click listener does not also
                // fire.
                holder.itemView.setOnLongClickListener(object : View.OnLongClickListener {
                    override fun onLongClick(v: View): Boolean {
                        try {
                            viewModel.getNavigator()?.openSortDialogFromTab()
                        } catch (E: Exception) {
                            E.printStackTrace()
                        }
                        return true
                    }
                })
            }
            val flag = holder.dragStateFlags
            val dState: Int = holder.expandStateFlags
            val cFlag: Int = holder.swipeStateFlags
            // restyle only when one of the state values reports an update (top bit)
            if (flag and 0x80000000.toInt() != 0 || dState and 0x80000000.toInt() != 0 || cFlag and 0x80000000.toInt() != 0) {
                val id: Int
                val dragId: Int
                // Checked in order: drag bit 2 first, then drag bit 1, then swipe bits 2 and 1,
                // and only then expand bit 4; a flag with both 1 and 2 set takes the first branch,
                // the only one that uses the active drag icon.
                if (flag and 2 != 0) {
                    id = ThemeUtils.getColor(context, R.attr.elvCollapseBg1)
                    dragId = R.drawable.drag_icon_active
                    // Hands the container's current foreground to a new ForegroundDrawableHelper.
                    val mForegroundDrawableHelper = ForegroundDrawableHelper()
                    mForegroundDrawableHelper.setForeground(holder.container.getForeground())
                } else if (flag and 1 != 0) {
                    id = ThemeUtils.getColor(context, R.attr.elvCollapseBg1)
                    dragId = R.drawable.drag_icon
                } else if (cFlag and 2 != 0) {
                    id = ThemeUtils.getColor(context, R.attr.elvCollapseBg1)
                    dragId = R.drawable.drag_icon
                } else if (cFlag and 1 != 0) {
                    id = ThemeUtils.getColor(context, R.attr.elvCollapseBg1)
                    dragId = R.drawable.drag_icon
                } else {
                    id = if (dState and 4 != 0) {
                        ThemeUtils.getColor(context, R.attr.elvExpandBg1)
                    } else {
                        ThemeUtils.getColor(context, R.attr.elvCollapseBg1)
                    }
                    dragId = R.drawable.drag_icon
                }
                holder.container
                    .setBackgroundColor(id)
                holder.dragHandle.setBackgroundResource(dragId)
            }
            // Pinned rows get a fixed slide amount and all others are reset to 0, so a recycled
            // holder does not keep a previous row's amount.
            holder.swipeItemHorizontalSlideAmount = (if (currentGroup!!.isPinned) -65536f else 0f)
        }catch (e: Exception){
            e.printStackTrace()
        }
    }



    /**
     * A child row binds its parent group's GroupData; childPosition is not used to read data.
     */
    override fun onBindChildViewHolder(
        holder: ChildViewHolder,
        groupPosition: Int,
        childPosition: Int,
        viewType: Int
    ) {
        try{
            currentGroup = viewModel.currentGroup?.getGroupItem(groupPosition)
            holder.bindChild(currentGroup!!)
            // Every child container shares the one itemClickListener built in init, which reports
            // through dispatchClick.
            holder.container.setOnClickListener(itemClickListener)
            val flag = holder.dragStateFlags
            val cFlag: Int = holder.swipeStateFlags
            // restyle only when one of the state values reports an update (top bit)
            if (flag and 0x80000000.toInt() != 0 || cFlag and 0x80000000.toInt() != 0) {
                if (flag and 2 != 0) {
                    val mForegroundDrawableHelper = ForegroundDrawableHelper()
                    mForegroundDrawableHelper.setForeground(holder.container.getForeground())
                }
                // When an update bit is set, child rows always take the expand background,
                // whatever the drag or swipe bits say.
                holder.container
                    .setBackgroundColor(
                        ThemeUtils.getColor(
                            context,
                            R.attr.elvExpandBg1
                        )
                    )
            }
            holder.swipeItemHorizontalSlideAmount = (if (currentGroup!!.isPinned) -65536f else 0f)
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    /**
     * Runs after the property initializers, so isReadOnly and itemClickListener are set before any
     * holder is created; stable ids rely on getGroupId and getChildId.
     */
    init {
        isReadOnly = mReadOnlyRow
        itemClickListener =
            object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (v != null) {
                        dispatchClick(v)
                    }
                }
            }
        setHasStableIds(true)
    }

                /**
                 * Finds the attached row whose instrument matches on both exchange segment and
                 * instrument id, stores the quote and calls notifyChange on that item; it stops at
                 * the first match, and rows not currently attached are not updated.
                 */
                fun updateMarketData(marketData: MarketData) {
                    try{
                        val exchangeSegment: Int = marketData.exchangeSegment
                        val exchangeInstrumentID: Long = marketData.exchangeInstrumentID
                        for (i in groupList.indices) {
                            val exchangeSegment1: Int? = groupList[i]?.instrumentData?.exchangeSegment
                            if (exchangeSegment1 != null && exchangeSegment1 == exchangeSegment) {
                                val exchangeInstrumentID1: Long? = groupList[i]?.instrumentData?.exchangeInstrumentID
                                if (exchangeInstrumentID1 != null && exchangeInstrumentID1==(exchangeInstrumentID)) {
                                    groupList[i]?.marketData = marketData
                                    groupList[i]?.notifyChange()
                                    break
                                }
                            }
                        }
                    }catch (e: Exception){
                        e.printStackTrace()
                    }
                }

    /**
     * Pairs a holdings record with a same-ISIN record that supplies the missing figure: with
     * quantity "100" it looks for a nonzero T1 quantity, say "50", and returns quantity 100, T1 50
     * and its own used quantity. With quantity zero or unparsable it keeps its own T1 figure and
     * looks for a nonzero quantity instead. Without a partner isin keeps its initial value, which
     * the bind loop skips.
     */
    fun buildHoldings(data: HoldingsList): watchListHoldings {
        var total = 0
        var qty = 0
        var isin: String = ""
        if ((data.quantity.toIntOrNull() ?: 0) != 0) {
            // toIntOrNull falls back to 0, so an unparsable quantity counts as no
            // holding and never throws.
            qty = data.quantity.toIntOrNull() ?: 0
            // The record itself is also in holdingsList, so one with both quantity and T1 nonzero
            // pairs with itself.
            for (holding: HoldingsList in holdingsList) {
                if ((holding.isinNo == data.isinNo) && (holding.t1HoldingQty
                        .toIntOrNull() ?: 0) != 0
                ) {
                    total = holding.t1HoldingQty.toIntOrNull() ?: 0
                    isin = holding.isinNo
                    return watchListHoldings(
                        isin,
                        data.usedQty.toIntOrNull() ?: 0,
                        qty,
                        total
                    )
                }
            }
        } else {
            total = data.t1HoldingQty.toIntOrNull() ?: 0
            for (holding: HoldingsList in holdingsList) {
                if ((holding.isinNo == data.isinNo) && (holding.quantity
                        .toIntOrNull() ?: 0) != 0
                ) {
                    qty = holding.quantity.toIntOrNull() ?: 0
                    isin = holding.isinNo
                    return watchListHoldings(isin, data.usedQty.toIntOrNull() ?: 0,qty,total)
                }
            }
        }
        // Reached only when no partner was found; quantity and T1 are what the record itself
        // supplied.
        val holdingdetails: watchListHoldings =
            watchListHoldings(isin = isin, usedQty = data.usedQty.toIntOrNull() ?: 0,quantity = qty, t1HoldingQty = total)
        return holdingdetails
    }
}
