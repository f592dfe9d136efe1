/*
 * Drives an expandable list of positions: each group row is one PositionList, and its child row
 * holds the buy, sell and convert actions for that same position. Counts and ids come from
 * positionsViewModel.dataProvider. Group binds read positionsViewModel.loadingObservable to show
 * selection checkboxes and write ticked positions into netPositions. A long press turns that flag
 * on and rebinds every row. updateMarketData changes the position objects in place, notifies each
 * changed group, and shifts the presenter's totalMtm by the change in MTM.
 */
package unnamed

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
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

/**
 * Every count and id override dereferences dataProvider with !!, so any of them throws while the
 * provider is null.
 */
class PositionExpandableAdapter(var positionsViewModel: PositionsPresenter,
                                val context: Context):
    AbstractExpandableItemAdapter<PositionExpandableAdapter.GroupViewHolder, PositionExpandableAdapter.ChildViewHolder>() {

    /**
     * Overwritten by every group bind, every child bind and every row click, so it holds whichever
     * group was touched last.
     */
    private var selectedGroup: AbstractExpandableDataProvider.Companion.GroupData? = null
    /**
     * onRowClick notifies it, always with isChecked set to true.
     */
    var listener: SelectionListener? = null
    init {
        // With stable ids, RecyclerView matches rows across notifyDataSetChanged by the groupId
        // and childId values returned below.
        setHasStableIds(true);
    }

    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return positionsViewModel.dataProvider!!.getChildItem(groupPosition, childPosition).childId
    }


    override fun getGroupId(groupPosition: Int): Long {
        return positionsViewModel.dataProvider!!.getGroupItem(groupPosition).groupId
    }

    override fun getChildCount(groupPosition: Int): Int {
        return positionsViewModel.dataProvider!!.getChildCount(groupPosition)
    }

    override fun getGroupCount(): Int {
        return positionsViewModel.dataProvider!!.groupCount
    }

    /**
     * Groups and children each use a single view type, 0.
     */
    override fun getGroupItemViewType(groupPosition: Int): Int {
        return 0
    }

    override fun getChildItemViewType(groupPosition: Int, childPosition: Int): Int {
        return 0
    }

    override fun onCreateGroupViewHolder(parent: ViewGroup, viewType: Int): GroupViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        var typeface: Typeface = FontLoader.loadFont(FontLoader.fontPath, parent.context)!!
        val itemBinding = RowParentDayPositionBinding.inflate(inflater, parent, false)
        return GroupViewHolder(itemBinding.root, itemBinding)
    }

    override fun onCreateChildViewHolder(parent: ViewGroup, viewType: Int): ChildViewHolder {
        val itemBinding = RowChildDayPositionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // The child layout's bound actions are routed to the presenter.
        itemBinding.setHandler(positionsViewModel)
        return ChildViewHolder(itemBinding.root, itemBinding)
    }

    /**
     * The whole bind runs inside one try block. An exception, such as a failed cast or a null
     * dereference, stops binding at that step and is only printed, so a recycled row can keep part
     * of its old state.
     */
    override fun onBindGroupViewHolder(holder: GroupViewHolder, groupPosition: Int, viewType: Int) {

        try {
            // group item
            selectedGroup=positionsViewModel.dataProvider?.getGroupItem(groupPosition)


            // The group's data must be a PositionList; any other type throws here.
            holder?.rowPositionBinding?.txtSymbolName?.text = (selectedGroup!!.data as PositionList).tradingSymbol
            // executePendingBindings inside bindGroup applies the layout bindings at once, before
            // the checks below read views from this row.
            holder?.bindGroup(selectedGroup!!)

            holder!!.itemView.findViewById<TextView>(ViewIds.productType1).text = (selectedGroup!!.data as PositionList).productType
            // The listener captures this bind's groupPosition and is replaced on each rebind.
            holder!!.itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    onRowClick(holder!!.itemView,groupPosition)
                }
            })


            holder!!.itemView.setOnLongClickListener(object : View.OnLongClickListener {
                override fun onLongClick(view: View?): Boolean {

                    try {
                        // This flag also decides checkbox visibility in every group bind, so it
                        // works as selection mode. Nothing in this adapter sets it back to false.
                        positionsViewModel.loadingObservable.value = true
                        // Rebinding every row is needed so each row re-reads loadingObservable
                        // and shows its checkbox.
                        notifyDataSetChanged()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    // Returning true consumes the long press, so the click listener does not also
                    // fire.
                    return true
                }
            })

            // the checkbox is shown after a long press
            var positionList =  positionsViewModel.dataProvider?.getGroupItem(groupPosition)?.data as PositionList
            // Tapping this icon opens the group summary instead of expanding the row (see
            // onCheckCanExpandOrCollapseGroup).
            holder.rowPositionBinding.iconAddMore.visibility = if (positionList.isInterOpPosition) View.VISIBLE else View.GONE
            // A null loadingObservable value throws at the !! and ends the bind through the outer
            // catch.
            holder.rowPositionBinding.chkDayPosition.visibility = if (positionsViewModel.loadingObservable.value!!) View.VISIBLE else View.GONE
            // The checked state comes from the model's isSelected, because the view may be
            // recycled from another position.
            holder.rowPositionBinding.chkDayPosition.isChecked = positionList.isSelected
            holder.rowPositionBinding.chkDayPosition.isEnabled = true
            // The check compares the text shown on screen, not the model: only exactly "0"
            // unchecks and disables the box, while "0.0" would leave it enabled.
            if (holder.rowPositionBinding.txtQty.text.toString() == "0") {
                holder.rowPositionBinding.chkDayPosition.isChecked = false
                holder.rowPositionBinding.chkDayPosition.isEnabled = false

            }
            // The position is fetched again when clicked, and its isSelected is set from the
            // checkbox's new state.
            holder.rowPositionBinding.chkDayPosition.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    val x = view as CheckBox
                    var p = positionsViewModel.dataProvider?.getGroupItem(groupPosition)?.data as PositionList
                    p.isSelected = x.isChecked
                    if (!p.isSelected) {

                        // Selection lives in two places, the item's isSelected flag and membership
                        // in netPositions, and both change together here.
                        positionsViewModel.netPositions.remove(p)
                        holder.rowPositionBinding.chkDayPosition.isChecked = false
                    } else {
                        positionsViewModel.netPositions.add(p)
                        holder.rowPositionBinding.chkDayPosition.isChecked= true
                    }
                }
            })

            val expandState = holder.expandStateFlags
            // This is the holder's own viewType field, not the bind parameter of the same name.
            val viewType = holder.viewType
            val dragState=0
            // repaint only when the top bit of one of the state flag sets is set
            if (expandState and Int.MIN_VALUE != 0 || viewType and Int.MIN_VALUE != 0 || dragState and Int.MIN_VALUE != 0) {
                var bgColor: Int
                // Example: expandState = Int.MIN_VALUE or 2 passes the gate and takes the first
                // branch, and Int.MIN_VALUE or 1 takes the second. Both give elvCollapseBg1. Only
                // viewType bit 4, with neither low expand bit set, selects elvExpandBg1.
                when {
                    expandState and 2 != 0 -> {
                        bgColor = AppUtils.resolveColor(context, R.attr.elvCollapseBg1)
                        ForegroundDrawableHelper().setForeground(holder.container.foreground)

                    }
                    expandState and 1 != 0 -> {
                        bgColor = AppUtils.resolveColor(
                            context,
                            R.attr.elvCollapseBg1
                        )
                    }
                    dragState and 2 !=  0 -> {
                        bgColor = AppUtils.resolveColor(
                            context,
                            R.attr.elvCollapseBg1
                        )

                    }
                    dragState and 1 != 0 -> {
                        bgColor = AppUtils.resolveColor(
                            context,
                            R.attr.elvCollapseBg1
                        )
                    }
                    viewType and 4 != 0 ->
                        bgColor = AppUtils.resolveColor(
                            context,
                            R.attr.elvExpandBg1
                        )
                    else -> {
                        bgColor = AppUtils.resolveColor(context, R.attr.elvCollapseBg1)
                    }
                }
                holder.container.setBackgroundColor(bgColor)

            }


        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Child rows always use the expanded background. They are bound to the parent group's
     * GroupData, so they show that position's fields.
     */
    override fun onBindChildViewHolder(holder: ChildViewHolder, groupPosition: Int, childPosition: Int, viewType: Int) {
        try {
            holder.container.setBackgroundColor(AppUtils.resolveColor(context, R.attr.elvExpandBg1))
            selectedGroup = positionsViewModel.dataProvider?.getGroupItem(groupPosition)
            // If the provider is null, this !! throws and the catch below skips the rest of the
            // bind.
            holder.bindGroup(selectedGroup!!)
            val positionList = selectedGroup?.data as PositionList
            // All three actions are first reset to enabled with their normal tints, so a recycled
            // holder last bound to a CO or BO row does not keep the disabled look.
            holder.rowPositionBinding.buyLayout.isEnabled = true
            DrawableCompat.setTint(holder.rowPositionBinding.icBuy.drawable, ContextCompat.getColor(context, R.color.gain))
            holder.rowPositionBinding.sellLayout.isEnabled = true
            DrawableCompat.setTint(holder.rowPositionBinding.icSell.drawable, ContextCompat.getColor(context, R.color.loss))
            holder.rowPositionBinding.convertLayout.isEnabled = true
            DrawableCompat.setTint(holder.rowPositionBinding.icConvert.drawable, AppUtils.resolveColor(context, R.attr.colorAccent))
            // CO and BO positions get their buy and sell actions disabled, CO also its convert action
            if (positionList.productType == "CO" || positionList.productType == "BO") {
                holder.rowPositionBinding.buyLayout.isEnabled = false
                DrawableCompat.setTint(holder.rowPositionBinding.icBuy.drawable, AppUtils.resolveColor(context, R.attr.elvDisableIconColor))
                holder.rowPositionBinding.sellLayout.isEnabled = false
                DrawableCompat.setTint(holder.rowPositionBinding.icSell.drawable, AppUtils.resolveColor(context, R.attr.elvDisableIconColor))
                if (positionList.productType == "CO") {
                    holder.rowPositionBinding.convertLayout.isEnabled = false
                    DrawableCompat.setTint(holder.rowPositionBinding.icConvert.drawable, AppUtils.resolveColor(context, R.attr.elvDisableIconColor))
                }
            }
            // Example: open buy 10 and open sell 4 label buy as add-more and sell as exit. Open
            // sell 10 and buy 4 swaps the labels. Equal quantities, including 0 and 0, take the
            // first branch. A null openBuyQuantity throws and leaves the previous labels.
            if (positionList.openBuyQuantity!!.toInt() >= positionList.openSellQuantity.toInt()) {
                holder.rowPositionBinding.lblBuy.text = context.resources.getString(R.string.addMore)
                holder.rowPositionBinding.lblSell.text = context.resources.getString(R.string.exit)
            } else {
                holder.rowPositionBinding.lblBuy.text = context.resources.getString(R.string.exit)
                holder.rowPositionBinding.lblSell.text = context.resources.getString(R.string.addMore)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Set by the host to hear about row clicks.
     */
    interface SelectionListener {
        fun onSelectionChanged(v: View?, isChecked: Boolean)
    }
    /**
     * Both row layouts must contain a ConstraintLayout with id container. It serves as the
     * background target and as the draggable view.
     */
    abstract class ContainerViewHolder(v: View) : AbstractExpandableItemViewHolder(v)  {
        var viewType: Int=0
        val container: ConstraintLayout
        val draggableView: View
            get() = container

        init {
            container = v.findViewById(R.id.container)
        }
    }


    /**
     * dragHandle is used only in the expand hit test, where touches on it do not toggle the group.
     */
    class GroupViewHolder(v: View, binding: RowParentDayPositionBinding) : ContainerViewHolder(v) {
        var rowPositionBinding: RowParentDayPositionBinding = binding
        val dragHandle: View = v.findViewById(ViewIds.drag_handle1)

        fun bindGroup(item: AbstractExpandableDataProvider.Companion.GroupData) {
            rowPositionBinding.groupData=item
            rowPositionBinding.executePendingBindings()
        }


    }

    class ChildViewHolder(v: View, binding: RowChildDayPositionBinding) : ContainerViewHolder(v) {
        var rowPositionBinding: RowChildDayPositionBinding = binding

        fun bindGroup(item: AbstractExpandableDataProvider.Companion.GroupData) {
            rowPositionBinding.groupData=item
            rowPositionBinding.executePendingBindings()
        }

    }
    /**
     * If the provider is null, selectedGroup becomes null after the listener has already been
     * told.
     */
    fun onRowClick(v: View?, position: Int) {
    listener?.onSelectionChanged(v, true)
    selectedGroup = positionsViewModel.dataProvider?.getGroupItem(position)

}

    /**
     * Returning false blocks the expand or collapse for this touch. The checks run in order:
     * disabled row, add-more icon, checkbox, then the drag handle.
     */
    override fun onCheckCanExpandOrCollapseGroup(
        holder: GroupViewHolder,
        groupPosition: Int,
        x: Int,
        y: Int,
        expand: Boolean
    ): Boolean {
        // A row that is not enabled or not clickable never toggles.
        if (!holder!!.itemView.isEnabled || !holder!!.itemView.isClickable) {
            return false
        }
        val container = holder.container
        val dragHandle = holder.dragHandle
        // touch on the add-more icon
        if (ViewHitTester().isPointInView(holder!!.rowPositionBinding!!.iconAddMore, x, y)) {
            // This call is not inside a try block, so a null provider throws out of the touch
            // handling.
            positionsViewModel.showGroupSummary(positionsViewModel.dataProvider?.getGroupItem(groupPosition)!!)

            return false
        }
        // touch on the checkbox
        if (ViewHitTester().isPointInView(holder!!.rowPositionBinding!!.chkDayPosition, x, y)) {
            // A touch inside the checkbox leaves expansion alone so that only the checkbox reacts.
            return false
        }

        // The icon and checkbox tests above use x and y directly. The drag handle is tested in
        // coordinates relative to the container's on-screen offset.
        val containerTransX = container.translationX
        val containerTransY = container.translationY
        // Adding 0.5f and truncating rounds positive translations: 12.6 gives 13. A negative
        // translation rounds toward zero: -1.2 gives (-0.7).toInt(), which is 0.
        val containerX = container.left + (containerTransX + 0.5f).toInt()
        val containerY = container.top + (containerTransY + 0.5f).toInt()
        val dragHandleX = x - containerX
        val dragHandleY = y - containerY
        // Example: with containerX 13 and a touch at x 40, the handle is tested at 27. A hit there
        // returns false, and any other point allows the toggle.
        return !ViewHitTester().isPointInView(dragHandle, dragHandleX, dragHandleY)
    }




            fun updateMarketData(marketData: MarketData) {
                val exchangeSegment=marketData.exchangeSegment
                val exchangeInstrumentID=marketData.exchangeInstrumentID

                if ( positionsViewModel?.dataProvider != null) {


                    // One instrument can match several groups, for example the same symbol under
                    // different product types, and each match is updated.
                    var result = (positionsViewModel?.dataProvider as PositionExpandableDataProvider).findGroupPositions(
                        exchangeSegment,
                        exchangeInstrumentID
                    )


                    for (groupIndex in result) {

                        var p = positionsViewModel?.dataProvider?.getGroupItem(groupIndex)?.data as PositionList

                        var decimalPlaces = p.DecimalDisplace
                        // The old MTM uses the stored lastPrice, and it is read before lastPrice
                        // is overwritten below. That order makes the totalMtm change equal new MTM
                        // minus old MTM.
                        val mtm = AppUtils.realizedMtm(
                            p
                        ) + AppUtils.unrealizedMtm(
                            p,
                            p.lastPrice
                        )
                        var positionListData = positionsViewModel?.dataProvider?.getGroupItem(groupIndex)?.data as PositionList

                        val realized =
                            AppUtils.realizedMtm(
                                positionListData
                            )
                        // Unrealized MTM is recomputed at the incoming last traded price, and the
                        // results are stored back on the position as strings.
                        val unrealized = AppUtils.unrealizedMtm(
                            positionListData,
                            marketData.touchline.lastTradedPrice
                        )
                        positionListData.unrealizedMTM = unrealized.toString()
                        positionListData.realizedMTM = realized.toString()



                        positionListData.lastPrice = marketData.touchline.lastTradedPrice
                        var updatedMtm = realized + unrealized
                        positionListData.mtm = updatedMtm.toString()
                        positionsViewModel?.dataProvider?.getGroupItem(groupIndex)?.data = positionListData

                        positionsViewModel?.dataProvider?.getGroupItem(groupIndex)?.marketData = marketData
                        // notifyChange lets the bound row redraw from the updated group without a
                        // notify call on the adapter.
                        positionsViewModel?.dataProvider?.getGroupItem(groupIndex)?.notifyChange()


                        // Example: a total of 1000 with an old MTM of 150 and a new MTM of 180
                        // gives 1030. The total is then formatted with this position's
                        // DecimalDisplace, so each update re-rounds the whole total.
                        var updatedTotalMtm =
                            positionsViewModel.totalMtm.get()!!.toDouble() - mtm + updatedMtm
                        positionsViewModel.totalMtm.set(
                            AppUtils.format(
                                updatedTotalMtm.toString(),
                                decimalPlaces.toDouble()
                            )
                        )

                    }
                }


            }
    }
