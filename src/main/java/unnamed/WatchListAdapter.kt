/*
 * Fills a watch-list RecyclerView from the presenter's current group: when that group has items,
 * each position gets a grid row bound to the group item at the same index, and otherwise a single
 * blank placeholder row is shown. Grid rows look up the user's holding for their instrument and
 * show its available quantity. They also open a popup menu whose options either forward the item
 * to the presenter or delete it from the group. The attach and detach callbacks keep
 * selectedGroups in step with the rows on screen, and updateMarketData pushes live quotes only
 * into those items.
 */
package unnamed

import android.content.Context
import android.graphics.Point
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import br.com.zbra.androidlinq.Linq
import br.com.zbra.androidlinq.Predicate
import com.ssbpl.xts.R
import com.solnonex.xts.data.local.db.entity.GroupEntity
import com.solnonex.xts.data.models.group.AbstractExpandableDataProvider
import com.solnonex.xts.data.models.group.DetailsModel
import com.solnonex.xts.data.models.group.Group
import com.solnonex.xts.data.models.holdings.HoldingsList
import com.solnonex.xts.data.models.marketData.MarketData
import com.solnonex.xts.data.models.search.InstrumentByIdResponse

/**
 * context and group are dereferenced with !! when grid rows are bound and when the popup opens, so
 * both must be non-null whenever the current group has items.
 */
class WatchListAdapter(
    private val context: Context?,
    private var watchListViewModel: GroupPresenter3,
    private val group: Group?,
    val detailsModel: DetailsModel?
) : RecyclerView.Adapter<BaseViewHolder>() {

    companion object {
        private const val TYPE_NORMAL = 0
        private const val TYPE_GRID = 1
    }

    /**
     * Holds the group items whose rows are currently attached to the window, and may contain null
     * entries; updateMarketData searches only this list.
     */
    private var selectedGroups = ArrayList<AbstractExpandableDataProvider.Companion.GroupData?>()

    /**
     * Every position gets the same type, so the whole list is either grid rows or a single blank
     * row; a null group or a count of zero picks TYPE_NORMAL.
     */
    override fun getItemViewType(position: Int): Int {
        return when (watchListViewModel.currentGroup?.groupCount?.let { it > 0 }) {
            true -> TYPE_GRID
            else -> TYPE_NORMAL
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {

        return when (viewType) {
            TYPE_GRID -> {

                val binding = ItemGridWatchlistBinding.inflate(LayoutInflater.from(parent.context),
                        parent, false)
                WatchlistGridViewHolder(binding)
            }

            TYPE_NORMAL -> {

                val binding = ItemManageBlankViewBinding.inflate(LayoutInflater.from(parent.context),
                        parent, false)
                ManageBlankViewHolder(binding)
            }

            else -> {
                val binding =
                        ItemManageBlankViewBinding.inflate(LayoutInflater.from(parent.context),
                                parent, false)
                ManageBlankViewHolder(binding)
            }

        }
    }

    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        // -1 is RecyclerView's value for a holder with no adapter position; the count check keeps
        // the blank row at position 0 of an empty group from calling getGroupItem.
        if (holder.getAdapterPosition() != -1 && watchListViewModel.currentGroup != null) {
            if (watchListViewModel.currentGroup!!.groupCount > holder.getAdapterPosition())
                selectedGroups.add(watchListViewModel.currentGroup?.getGroupItem(holder.getAdapterPosition()))
        }
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        super.onViewDetachedFromWindow(holder)
        // Removes by equality the item fetched for this position, so the entry added on attach
        // only leaves the list if the item at that position is still the same one.
        if (holder.getAdapterPosition() != -1 && watchListViewModel.currentGroup != null) {
            if (watchListViewModel.currentGroup!!.groupCount > holder.getAdapterPosition())
                selectedGroups.remove(watchListViewModel.currentGroup?.getGroupItem(holder.getAdapterPosition()))
        }

    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.bind(position)
        // Grid rows are marked non-recyclable, so each row keeps its own view instead of being
        // rebound for another position.
        if (holder.getItemViewType() == TYPE_GRID) {
            holder.setIsRecyclable(false)
        }
    }

    /**
     * Returns 1 when there is no group or it is empty, which leaves room for the placeholder row.
     */
    override fun getItemCount(): Int = when (watchListViewModel.currentGroup?.groupCount?.let { it > 0 }) {
        true -> watchListViewModel.currentGroup!!.groupCount
        else -> 1
    }

    inner class ManageBlankViewHolder(private val binding: ItemManageBlankViewBinding) : BaseViewHolder(binding.root) {

        override fun bind(position: Int) {
            binding.executePendingBindings()
        }
    }

    /**
     * Matches a holding only when its symbol equals the given string exactly.
     */
    class WatchlistSymbolPredicate(private val symbol: String) : Predicate<HoldingsList> {

        override fun apply(input: HoldingsList): Boolean {
            return input.symbol == symbol
        }

    }

    inner class WatchlistGridViewHolder(private val binding: ItemGridWatchlistBinding) : BaseViewHolder(binding.root) {

        override fun bind(position: Int) {
            // Only created for TYPE_GRID, so currentGroup is non-null here and position is below
            // groupCount.
            val groupItem = watchListViewModel.currentGroup!!.getGroupItem(position)
            binding.groupData = groupItem
            binding.executePendingBindings()

            val count = PriceFormatter.getPriceChange(groupItem)
            binding.changeIndicator.setBackgroundColor(PriceFormatter.getChangeColor(context!!, count.toDouble()))

            val holdingList = watchListViewModel.dataManager.getHoldings()
            var authorizeQuantity = ""
            var usedQuantity = ""
            // Holdings are only checked for users who are not guests; otherwise both quantities
            // stay empty strings and the holding views are left untouched.
            if (watchListViewModel.isNotGuest() && holdingList != null && !holdingList.isEmpty()) {
                // The symbol is built as instrument ID, underscore, mapped segment; for example,
                // ID 22 with a mapped segment of "S" gives "22_S". A missing instrumentData makes
                // the ID part the text "null".
                val exchangeSymbol = groupItem?.instrumentData?.exchangeInstrumentID.toString() +
                        "_" + SessionConfig.getExchangeSegmentSafe(groupItem?.instrumentData?.exchangeSegment.toString())
                val find = Linq.from(holdingList)
                        .where(WatchlistSymbolPredicate(exchangeSymbol))
                        .firstOrNull()

                if (find != null) {
                    binding.iconHolding.visibility = View.VISIBLE
                    binding.txtHolding.visibility = View.VISIBLE

                    // Available quantity is T1 plus quantity minus used, for example 10 + 5 - 3 =
                    // 12. usedQty is also stored as text below, so it must hold whole-number text
                    // for toInt().
                    val finalAvlQty = find.t1HoldingQty.toInt() + find.quantity.toInt() - find.usedQty.toInt()
                    binding.txtHolding.text = finalAvlQty.toString()
                    // This item's quantities, handed to the view model when its menu opens.
                    authorizeQuantity = find.authorizeQuantity.toString()
                    usedQuantity = find.usedQty
                }
            }

            binding.itemContainer.setOnClickListener { watchListViewModel.showItemOptions(groupItem) }

            PriceFormatter.setupIconView(binding.iconSetting)
            // The quantities captured above are written into the presenter on each click, before
            // the popup opens.
            binding.iconSetting.setOnClickListener {
                watchListViewModel.searchKey = authorizeQuantity
                watchListViewModel.filterText = usedQuantity
                val location = IntArray(2)
                // Gets the icon's top-left corner in screen pixels, which positions the popup.
                binding.iconSetting.getLocationOnScreen(location)
                val p = Point()
                p.x = location[0]
                p.y = location[1]
                showPopupMenu(p, groupItem, position)
            }
        }

    }

    /**
     * Builds a new popup on every call; each option dismisses it first, then hands groupData to
     * the presenter.
     */
    private fun showPopupMenu(point: Point, groupData: AbstractExpandableDataProvider.Companion.GroupData, position: Int) {
        val layoutInflater = context!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val popUpView = layoutInflater.inflate(R.layout.watchlist_grid_popup, null)
        val popupWindow = PopupWindow(context)

        val cardRadius = 5.0f
        popupWindow.setElevation(cardRadius)

        popupWindow.setContentView(popUpView)

        // Reads the theme's popupBg colour; the default is used only when the attribute does not
        // resolve. The TypedArray is recycled once the colour is read.
        val a = context.theme.obtainStyledAttributes(intArrayOf(R.attr.popupBg))
        val backgroundColor = a.getColor(0, 0xFF00FF)
        a.recycle()

        val shape = GradientDrawable()
        shape.setColor(backgroundColor)
        // Corners are four times the elevation value: 5 * 4 = 20 pixels.
        shape.cornerRadius = cardRadius * 4
        popupWindow.setBackgroundDrawable(shape)


        // Editable groups show the delete row and use the taller height so that row fits.
        if (group!!.isEditable) {
            with(popUpView) {
                findViewById<ConstraintLayout>(ViewIds.deleteLayout).visibility = View.VISIBLE
                popupWindow.height = this@WatchListAdapter.context.resources.getDimensionPixelOffset(R.dimen._218sdp)
            }
        } else {
            with(popUpView) {
                findViewById<ConstraintLayout>(ViewIds.deleteLayout).visibility = View.GONE
                popupWindow.height = this@WatchListAdapter.context.resources.getDimensionPixelOffset(R.dimen._180sdp)
            }
        }

        // Focusability is set before showing, because PopupWindow applies it when the window is
        // shown.
        popupWindow.isFocusable = true
        // NO_GRAVITY makes the coordinates absolute, so the popup sits 290 px left of and 70 px
        // below the icon's corner.
        popupWindow.showAtLocation(popUpView, Gravity.NO_GRAVITY, point.x - 290, point.y + 70)
        with(popUpView) {
            findViewById<ConstraintLayout>(ViewIds.quoteLayout).setOnClickListener {
                popupWindow.dismiss()
                watchListViewModel.showItemOptions(groupData)
            }
            findViewById<ConstraintLayout>(ViewIds.chartLayout).setOnClickListener {
                popupWindow.dismiss()
                watchListViewModel.showItemDetails(groupData)
            }
            findViewById<ConstraintLayout>(ViewIds.buyLayout).setOnClickListener {
                popupWindow.dismiss()
                watchListViewModel.notifySurveillance(groupData)
            }
            findViewById<ConstraintLayout>(ViewIds.sellLayout).setOnClickListener {
                popupWindow.dismiss()
                watchListViewModel.checkSurveillance(groupData)
            }
            findViewById<ConstraintLayout>(ViewIds.ladderLayout).setOnClickListener {
                popupWindow.dismiss()
                watchListViewModel.showItemAlert(groupData)
            }
            findViewById<ConstraintLayout>(ViewIds.deleteLayout).setOnClickListener {
                popupWindow.dismiss()
                var dd: ArrayList<InstrumentByIdResponse>? = null
                // First drops the instrument from the cached details for this group, keyed by the
                // group's name, whether or not the user is a guest.
                if (!AppConfig.instance.getGroupDetails().isNullOrEmpty()) {
                    dd = AppConfig.instance.getGroupDetails()[group.groupName]?.instrument as ArrayList<InstrumentByIdResponse>
                    dd.remove(groupData.instrumentData)
                }

                // Signed-in users delete through the presenter, which receives the row position
                // and the earliest expiry among detailsModel's instruments.
                if (watchListViewModel.isNotGuest()) {
                    watchListViewModel.deleteGroupSymbol(
                            groupData.instrumentData?.exchangeSegment!!,
                            groupData.instrumentData?.exchangeInstrumentID!!,
                            position,
                            group,
                            PriceFormatter.formatExpiry(groupData.instrumentData?.contractExpiration)!!,
                            PriceFormatter.getLeastExpiry(detailsModel?.instrument))
                } else {
                    // Guests work on local data: the group entity whose groupId equals lastUpdate
                    // decides whether deletion is allowed.
                    var groupEntity: GroupEntity? = null
                    if (watchListViewModel.groupList.isNotEmpty())
                        groupEntity = Linq.from(watchListViewModel.groupList).where(object : Predicate<GroupEntity> {
                            override fun apply(entity: GroupEntity): Boolean {
                                return entity.groupId == (watchListViewModel.lastUpdate)
                            }
                        }).first()

                    if (groupEntity?.isEditable == true) {
                        // Picks the first local scrip whose lastTradeTime equals lastUpdate and
                        // whose expiryTime and segmentId match this instrument's ID and segment.
                        val scripEntity = Linq.from(watchListViewModel.scrips).where(object : Predicate<ScripInfo> {
                            override fun apply(scrip: ScripInfo): Boolean {
                                return (scrip.lastTradeTime == watchListViewModel.lastUpdate &&
                                        scrip.expiryTime == groupData.instrumentData!!.exchangeInstrumentID!! &&
                                        scrip.segmentId == groupData.instrumentData!!.exchangeSegment!!)
                            }
                        }).first()

                        watchListViewModel.saveScrip(scripEntity, position)

                    } else {
                        Toast.makeText(this@WatchListAdapter.context, R.string.youCantDeleteScrip, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }



    /**
     * Runs a linear scan over the attached items only; rows that are off screen get no update
     * until they are attached and bound again.
     */
    fun updateMarketData(marketData: MarketData) {
        val exchangeSegment = marketData.exchangeSegment
        val exchangeInstrumentID = marketData.exchangeInstrumentID
        for (i in 0 until selectedGroups.size) {
            val model = selectedGroups[i]
            val segment = (model?.instrumentData?.exchangeSegment)
            // An item only matches when both its segment and its instrument ID are non-null and
            // equal to the quote's values.
            if (segment != null) {
                if (segment == exchangeSegment) {
                    val id = selectedGroups[i]?.instrumentData?.exchangeInstrumentID
                    if (id != null)
                        if (id == exchangeInstrumentID) {
                            selectedGroups[i]?.marketData = marketData
                            // notifyChange refreshes the item's own bindings, while
                            // notifyDataSetChanged rebinds every row in the list.
                            selectedGroups[i]?.notifyChange()
                            notifyDataSetChanged()
                            // Stops at the first match, so if the same instrument is attached
                            // twice, only one item receives the quote.
                            break
                        }
                }
            }
        }
    }

}
