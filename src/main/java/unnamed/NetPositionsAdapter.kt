/*
 * Feeds an expandable list of net positions: each group row shows one PositionList taken from the
 * view model's data provider, and its child row offers buy, sell and convert actions for the same
 * position. Every bind re-reads the provider and stores the fetched group in currentGroup, which
 * clicks and later binds overwrite. A long press sets the view model's loadingState to true and
 * redraws all rows, which shows the selection checkboxes; checking a box adds the position to
 * dayPositionList and unchecking removes it. onMarketDataUpdate recomputes MTM for matching
 * positions from a new last traded price and moves the view model's running total by the
 * difference.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat.getColor
import androidx.core.graphics.drawable.DrawableCompat
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemAdapter
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemViewHolder
import com.ssbpl.xts.R
import com.solnonex.xts.data.models.group.AbstractExpandableDataProvider
import com.solnonex.xts.data.models.marketData.MarketData
import com.solnonex.xts.data.models.position.PositionList
import unnamed.PriceFormatter.formatPrice
import unnamed.PriceFormatter.getThemeColor
import unnamed.PriceFormatter.realizedMtm
import unnamed.PriceFormatter.unrealizedMtm

class NetPositionsAdapter(private val positionsViewModel: PositionsViewModel, private val context: Context) : AbstractExpandableItemAdapter<NetPositionsAdapter.ParentViewHolder, NetPositionsAdapter.ChildViewHolder>(){

    /**
     * Holds whichever group the latest bind or click fetched, not a particular row's group, so its
     * value depends on call order.
     */
    private var currentGroup: AbstractExpandableDataProvider.Companion.GroupData?=null
    /**
     * Called with checked = true on each group row click; the call is skipped while this is null.
     */
    private var selectionListener: OnSelectionListener?=null

    init {
        // Ids come from the provider's groupId and childId, so rows keep their identity across
        // notifyDataSetChanged.
        setHasStableIds(true)
    }
    fun handleItemClick(view: View, groupPosition: Int) {
        selectionListener?.onSelectionChanged(view, true)
        currentGroup = positionsViewModel.dataProvider?.getGroupItem(groupPosition)
    }

    override fun onCreateGroupViewHolder(parent: ViewGroup, viewType: Int): ParentViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        FontLoader.loadFont(FontLoader.fontPath, parent.context)!!
        val binding = RowParentNetPositionBinding.inflate(inflater, parent, false)
        return ParentViewHolder(binding.root, binding)
    }

    override fun onCreateChildViewHolder(parent: ViewGroup, viewType: Int): ChildViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = RowChildNetPositionBinding.inflate(inflater, parent, false)
        // Lets the child layout's binding expressions reach the view model.
        binding.viewModel = positionsViewModel
        return ChildViewHolder(binding.root, binding)
    }

    override fun onBindGroupViewHolder(holder: ParentViewHolder, groupPosition: Int, viewType: Int) {
        try {
            // A null provider makes the following !! throw; the catch at the end then leaves this
            // row unbound.
            currentGroup = positionsViewModel.dataProvider?.getGroupItem(groupPosition)
            holder.binding.txtSymbolName.text = (currentGroup!!.data as PositionList).tradingSymbol
            holder.bind(currentGroup!!)
            holder.itemView.findViewById<TextView>(ViewIds.productType).text = (currentGroup!!.data as PositionList).productType
            holder.itemView.run {
                // Listeners are replaced on every bind and capture the groupPosition of that bind.
                setOnClickListener {
                    handleItemClick(holder.itemView, groupPosition)
                }
                // Setting loadingState and redrawing every row makes each group's checkbox
                // visible; returning true consumes the press so no click follows.
                setOnLongClickListener {
                    try {
                        positionsViewModel.loadingState.value =true
                        notifyDataSetChanged()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    true
                }
            }

            // A data object that is not a PositionList fails this cast and skips the rest of the
            // bind through the catch.
            val positionList = (positionsViewModel.dataProvider?.getGroupItem(groupPosition)?.data as PositionList)
            holder.binding.iconAddMore.visibility = if (positionList.isInterOpPosition) View.VISIBLE else View.GONE
            // Throws if loadingState holds no value; the surrounding catch then leaves the
            // row partly bound.
            holder.binding.chkNetPosition.visibility = if (positionsViewModel.loadingState.value!!) View.VISIBLE else View.GONE
            // Reads txtQty after holder.bind has flushed the binding, so the quantity text is
            // current; a text of exactly "0" unchecks and disables the box, while "0.0" would not.
            holder.binding.chkNetPosition.isChecked = positionList.isSelected
            holder.binding.chkNetPosition.isEnabled = true
            if(holder.binding.txtQty.text.toString()=="0"){
                // Only the box is unchecked here; positionList.isSelected keeps its value.
                holder.binding.chkNetPosition.isChecked = false
                holder.binding.chkNetPosition.isEnabled = false
            }
            // Mirrors the box into isSelected and dayPositionList; with a null dayPositionList
            // only isSelected changes.
            holder.binding.chkNetPosition.setOnClickListener {
                val checkBox = it as CheckBox
                val groupItem = (positionsViewModel.dataProvider?.getGroupItem(groupPosition)?.data as PositionList)
                groupItem.isSelected = checkBox.isChecked
                if(!groupItem.isSelected){
                    positionsViewModel.dayPositionList?.remove(groupItem)
                    holder.binding.chkNetPosition.isChecked = false
                 }else {
                    positionsViewModel.dayPositionList?.add(groupItem)
                    holder.binding.chkNetPosition.isChecked = true
                }
            }

            val expandState = holder.expandStateFlags
            val itemPosition = holder.getItemPosition()
            val changeFlags = 0

            // restyle only when one of the state flags has its highest (update) bit set
            if (expandState and Int.MIN_VALUE != 0 || itemPosition and Int.MIN_VALUE != 0 || changeFlags and Int.MIN_VALUE != 0) {

                // Every branch yields elvCollapseBg1 except the one where bit 4 of itemPosition is
                // set, which yields elvExpandBg1; only the branch for bit 2 of expandState also
                // touches the container foreground.
                val bgResId: Int
                if (expandState and 2 != 0) {
                    bgResId = getThemeColor(context, R.attr.elvCollapseBg1)
                    ForegroundDrawableHelper().setForeground(holder.container.foreground)
                } else if (expandState and 1 != 0) {
                    bgResId =  getThemeColor(context, R.attr.elvCollapseBg1)
                } else if (changeFlags and 2 != 0) {
                    bgResId =  getThemeColor(context, R.attr.elvCollapseBg1)
                } else if (changeFlags and 1 != 0) {
                    bgResId =  getThemeColor(context, R.attr.elvCollapseBg1)
                } else if (itemPosition and 4 != 0) {

                    bgResId = if (itemPosition and 4 != 0) {
                        getThemeColor(context, R.attr.elvExpandBg1)
                    } else {
                        getThemeColor(context, R.attr.elvCollapseBg1)
                    }
                }else {
                    bgResId = getThemeColor(context, R.attr.elvCollapseBg1)
                }

                // The value is passed as a colour int, not as a resource id.
                holder.container.setBackgroundColor(bgResId)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onBindChildViewHolder(holder: ChildViewHolder, groupPosition: Int, childPosition: Int, viewType: Int) {
        try {
            // Child rows always use the expanded background.
            holder.container.setBackgroundColor(getThemeColor(context, R.attr.elvExpandBg1))
            currentGroup = positionsViewModel.dataProvider?.getGroupItem(groupPosition)
            holder.bind(currentGroup!!)
            val positionList = (currentGroup?.data as PositionList)
            // Re-enables and recolours all three actions first, so a recycled holder drops the
            // disabled look of an earlier CO or BO row.
            holder.binding.tradeBlockIcEdit.isEnabled = true
            DrawableCompat.setTint(holder.binding.icBuy.drawable, getColor(context, R.color.gain))
            holder.binding.blockIcSell.isEnabled = true
            DrawableCompat.setTint(holder.binding.icSell.drawable, getColor(context, R.color.loss))
            holder.binding.blockIcConvert.isEnabled = true
            DrawableCompat.setTint(holder.binding.icConvert.drawable, getThemeColor(context, R.attr.colorAccent))
            // CO and BO disable edit and sell; only CO also disables convert, so a BO row keeps
            // convert active.
            if((positionList.productType=="CO"||positionList.productType=="BO")) {
                holder.binding.tradeBlockIcEdit.isEnabled = false
                DrawableCompat.setTint(holder.binding.icBuy.drawable, getThemeColor(context, R.attr.elvDisableIconColor))
                holder.binding.blockIcSell.isEnabled = false
                DrawableCompat.setTint(holder.binding.icSell.drawable, getThemeColor(context, R.attr.elvDisableIconColor))
                 if(positionList.productType=="CO"){
                holder.binding.blockIcConvert.isEnabled = false
                DrawableCompat.setTint(holder.binding.icConvert.drawable, getThemeColor(context, R.attr.elvDisableIconColor))
            }
            }
            // With open buy 10 and open sell 4 the buy label reads add more and sell reads exit;
            // with 4 and 10 they swap; equal values such as 0 and 0 give buy add more.
            if (positionList.openBuyQuantity!!.toInt() >= positionList.openSellQuantity.toInt()) {
                holder.binding.lblBuy.text = context.resources.getString(R.string.addMore)
                holder.binding.lblSell.text = context.resources.getString(R.string.exit)
            } else {
                holder.binding.lblBuy.text = context.resources.getString(R.string.exit)
                holder.binding.lblSell.text = context.resources.getString(R.string.addMore)
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        // These provider lookups have no catch, so a null provider throws from the adapter's count
        // and id calls.
        return positionsViewModel.dataProvider!!.getChildItem(groupPosition, childPosition).childId
    }

    override fun getGroupCount(): Int {
        return positionsViewModel.dataProvider!!.groupCount
    }

    override fun getGroupId(groupPosition: Int): Long {
        // This method needs to return a unique, stable ID value for each group
        // The ID values don't need to be sequential.
        return positionsViewModel.dataProvider!!.getGroupItem(groupPosition).groupId
    }

    override fun getChildCount(groupPosition: Int): Int {
        return positionsViewModel.dataProvider!!.getChildCount(groupPosition)
    }

    override fun getGroupItemViewType(groupPosition: Int): Int {
        // Groups and children each use a single view type.
        return 0
    }

    override fun getChildItemViewType(groupPosition: Int, childPosition: Int): Int {
        return 0
    }

    /**
     * Returning true lets the tap toggle the group; disabled or unclickable rows never toggle.
     */
    override fun onCheckCanExpandOrCollapseGroup(holder: ParentViewHolder, groupPosition: Int, touchX: Int, touchY: Int, flag: Boolean): Boolean {
        if (holder.itemView.isEnabled && holder.itemView.isClickable){
            val groupView = holder.container
            val dragHandleView = holder.dragHandle
            val addMoreIcon = holder.binding.iconAddMore
            // A tap on the add-more icon reports the group to the view model and blocks toggling;
            // a tap on the checkbox only blocks toggling.
            if(!ViewHitTester().isPointInView(addMoreIcon, touchX, touchY)){
                val checkBox = holder.binding.chkNetPosition
                return if(!ViewHitTester().isPointInView(checkBox, touchX, touchY)){
                    // The drag-handle test uses coordinates shifted by the container's position
                    // plus rounded translation: left 16 and translationX 3.6 give offsetX 16 + 4 =
                    // 20, so touchX 50 becomes 30.
                    val offsetX = groupView.left + (groupView.translationX + 0.5f).toInt()
                    val offsetY = groupView.top + (groupView.translationY + 0.5f).toInt()
                    !ViewHitTester().isPointInView(dragHandleView, touchX - offsetX, touchY - offsetY)
                }else{
                    false
                }
            }else{
                val groupItem = (positionsViewModel.dataProvider?.getGroupItem(groupPosition))
                positionsViewModel.onGroupItemSelected(groupItem!!)
                return false
            }
        }else{
            return false
        }
    }

    /**
     * This Method Update Data Of Net Position According To Market Feed
     * @param marketData [MarketData] Object of Instrument
     */
    fun onMarketDataUpdate(marketData: MarketData) {
        val exchangeSegment = marketData.exchangeSegment
        val instrumentId = marketData.exchangeInstrumentID
        positionsViewModel.dataProvider?.let { dataProvider ->
            val positions = dataProvider.findGroupPositions(exchangeSegment, instrumentId)
            positions.forEach {groupPos ->
                val data = positionsViewModel.dataProvider?.getGroupItem(groupPos)?.data as PositionList
                val mul = data.DecimalDisplace
                // Taken before lastPrice is overwritten below, so it reflects the price from the
                // previous update.
                val oldMtm = realizedMtm(data)+unrealizedMtm(data, data.lastPrice)
                val positionList = positionsViewModel.dataProvider?.getGroupItem(groupPos)?.data as PositionList
                val realizedMTM = realizedMtm(positionList)
                val unRealizedMTM = unrealizedMtm(positionList, marketData.touchline.lastTradedPrice)
                positionList.unrealizedMTM = unRealizedMTM.toString()
                positionList.realizedMTM = realizedMTM.toString()
                positionList.lastPrice = marketData.touchline.lastTradedPrice
                val mtm = realizedMTM+unRealizedMTM
                positionList.mtm = mtm.toString()
                // Writes the updated data and market data back and notifies observers so bound
                // views refresh.
                positionsViewModel.dataProvider?.getGroupItem(groupPos)?.data = positionList
                positionsViewModel.dataProvider?.getGroupItem(groupPos)?.marketData = marketData
                positionsViewModel.dataProvider?.getGroupItem(groupPos)?.notifyChange()
                // Adjusts the total by this position's change: total 1000, old MTM 200 and new MTM
                // 250 give 1050; the stored total must parse as a double or this throws, as there
                // is no catch here.
                val preTotalMTM = positionsViewModel.totalMtm.get()!!.toDouble()
                val totalMtm = preTotalMTM-oldMtm+ mtm
                // Formatting uses this position's DecimalDisplace.
                positionsViewModel.totalMtm.set(formatPrice(totalMtm.toString(), mul.toDouble()))
            }
        }
    }

    /**
     * Both holders require a ConstraintLayout with id container in their layout, or construction
     * fails on the cast.
     */
    abstract class BaseViewHolder(itemView: View) : AbstractExpandableItemViewHolder(itemView) {
        val container: ConstraintLayout = itemView.findViewById(R.id.container) as ConstraintLayout
        /**
         * Starts at 0 and changes only through setItemPosition; the group bind reads it as flags.
         */
        private var position: Int = 0

        fun setItemPosition(itemPosition: Int) {
            position = itemPosition
        }

        fun getItemPosition(): Int {
           return position
        }

        fun getExpandableView(): View {
           return container
        }
    }
    /**
     * dragHandle is the area where taps do not toggle the group.
     */
    class ParentViewHolder(itemView: View, val binding: RowParentNetPositionBinding) : BaseViewHolder(itemView) {
        val dragHandle: View = itemView.findViewById(ViewIds.drag_handle1)

        /**
         * Flushing pending bindings at once puts the new values into the views right away, which
         * the group bind relies on when it reads txtQty.
         */
        fun bind(item: AbstractExpandableDataProvider.Companion.GroupData) {
            binding.item = item
            binding.executePendingBindings()
        }
    }
    class ChildViewHolder(itemView: View, val binding: RowChildNetPositionBinding) : BaseViewHolder(itemView) {
        /**
         * Child rows bind the same group data as their parent, not per-child data.
         */
        fun bind(item: AbstractExpandableDataProvider.Companion.GroupData) {
            binding.item = item
            binding.executePendingBindings()
        }
    }
    /**
     * Receives the row view on each group click.
     */
    interface OnSelectionListener{
        fun onSelectionChanged(view: View, checked: Boolean)
    }
}
