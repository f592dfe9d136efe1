/*
 * Shows the view model's current group as a heat-map grid, coloring each cell by where its price
 * falls between the lowest and highest price in the group, with a single blank cell when the group
 * is null or empty. Each cell binds its item, marks any holding it has, and opens a popup menu
 * whose actions go to the view model; delete passes through a confirmation dialog first. Items of
 * attached cells are tracked in boundItems, so onMarketDataChanged can push incoming market data
 * into the matching item and redraw the list.
 */
package unnamed

import android.app.AlertDialog
import android.content.Context
import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import br.com.zbra.androidlinq.Linq
import br.com.zbra.androidlinq.Predicate
import com.ssbpl.xts.R
import com.solnonex.xts.data.local.db.entity.GroupEntity
import com.solnonex.xts.data.models.group.AbstractExpandableDataProvider.Companion.GroupData
import com.solnonex.xts.data.models.group.DetailsModel
import com.solnonex.xts.data.models.group.Group
import com.solnonex.xts.data.models.holdings.HoldingsList
import com.solnonex.xts.data.models.marketData.MarketData
import com.solnonex.xts.data.models.search.InstrumentByIdResponse

class WatchListAdapter2(private val context: Context?, private var viewModel: GroupPresenter3, private val group: Group?, private var detailsModel: DetailsModel?) : RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * Lowest and highest parsed price across the current group, rewritten by computePriceRange;
     * both stay 0.0 until a group with items is scanned.
     */
    var minValue: Double = 0.0
    var maxValue: Double = 0.0
    /**
     * Items of the holders now attached to the window, added on attach and removed on detach;
     * onMarketDataChanged searches only this list.
     */
    var boundItems = ArrayList<GroupData?>()

    /**
     * Parses each item's price text to a double, letting the first item seed both bounds; for
     * prices 10, 7, 15 it leaves min 7 and max 15. Needs currentGroup to be non-null, and a price
     * text that will not parse throws NumberFormatException.
     */
    fun computePriceRange() {
        for(i in 0 until viewModel.currentGroup!!.groupCount){
            val groupItem = viewModel.currentGroup?.getGroupItem(i)!!
            val value = PriceFormatter.getPriceText(groupItem).toDouble()
            if (i == 0) {
                minValue = value
                maxValue = value
            } else {
                if (value < minValue) minValue = value
                if (value > maxValue) maxValue = value
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Every position gets the same type: 1 (heat-map cell) when the group has items, else 0
        // (blank cell).
        return if(viewModel.currentGroup != null && viewModel.currentGroup!!.groupCount > 0) 1 else 0
    }

    /**
     * Builds a fresh popup for one cell, sized by whether the group is editable and placed
     * relative to the tapped icon's screen position; every menu entry dismisses the popup before
     * acting.
     */
    private fun showPopup(origin: Point, data: GroupData, position: Int) {
        val layoutInflater = context!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val popupView = layoutInflater.inflate(R.layout.watchlist_grid_popup, null)
        val popupWindow = PopupWindow(context)
        popupWindow.elevation = 5.0f
        popupWindow.contentView = popupView

        // The attribute array is read once and must be recycled, which the next lines do right
        // after reading the color.
        val attrs = context.theme.obtainStyledAttributes(intArrayOf(R.attr.popupBg))
        val backgroundColor = attrs.getColor(0, 0xFF00FF)
        attrs.recycle()
        val gd = GradientDrawable()
        gd.setColor(backgroundColor)
        // Radius is in pixels and rounds all four corners of the popup background.
        gd.cornerRadius = 20f
        popupWindow.setBackgroundDrawable(gd)

        // The Delete menu is only shown for editable groups, which need a taller popup
        if(group!!.isEditable) {
            popupView.findViewById<ConstraintLayout>(R.id.deleteLayout).visibility = View.VISIBLE
            // Heights are pixel offsets read from dimension resources, so the popup's size follows
            // the density the resources are built for.
            popupWindow.height = context.resources.getDimensionPixelOffset(R.dimen._218sdp)
        }
        else {
            popupView.findViewById<ConstraintLayout>(R.id.deleteLayout).visibility = View.GONE
            popupWindow.height = context.resources.getDimensionPixelOffset(R.dimen._180sdp)
        }



        // Enable Dismiss feature when clicked on the outside of popup window
        popupWindow.isFocusable = true

        // Display the popup window
        popupWindow.showAtLocation(popupView, Gravity.NO_GRAVITY, origin.x - 290, origin.y + 70)

        // Set OnClickListener for Quote menu
        popupView.findViewById<ConstraintLayout>(R.id.quoteLayout).setOnClickListener {
            popupWindow.dismiss()
            viewModel.showItemOptions(data)
        }

        // Set OnClickListener for Chart menu
        popupView.findViewById<ConstraintLayout>(R.id.chartLayout).setOnClickListener {
            popupWindow.dismiss()
            viewModel.showItemDetails(data)
        }

        // Set OnClickListener for Buy menu
        popupView.findViewById<ConstraintLayout>(R.id.buyLayout).setOnClickListener {
            popupWindow.dismiss()
            viewModel.notifySurveillance(data)
        }

        // Set OnClickListener for Sell menu
        popupView.findViewById<ConstraintLayout>(R.id.sellLayout).setOnClickListener {
            popupWindow.dismiss()
            viewModel.checkSurveillance(data)
        }

        // Set OnClickListener for Ladder menu
        popupView.findViewById<ConstraintLayout>(R.id.ladderLayout).setOnClickListener {
            popupWindow.dismiss()
            viewModel.showItemAlert(data)
        }

        // Set OnClickListener for Delete menu
        popupView.findViewById<ConstraintLayout>(R.id.deleteLayout).setOnClickListener(DeleteMenuClickListener(this, popupWindow, data, position))

    }

    /**
     * Carries the adapter, popup, item and position so the delete flow can reach the view model
     * and group after the popup is gone.
     */
    class DeleteMenuClickListener(private val adapter: WatchListAdapter2, private val popup: PopupWindow, private val data: GroupData, private val position: Int) :
        View.OnClickListener {
        override fun onClick(p0: View?) {
            popup.dismiss()
            // Inflated with no parent because the view is handed to the dialog through setView
            // below.
            val dialogView = LayoutInflater.from(adapter.context!!)!!.inflate(R.layout.custom_xts_dailog, null)
            val dialogBuilder = AlertDialog.Builder(adapter.context, R.style.CustomAlertDialog)
            val dialog = dialogBuilder.create()

            val alertMessage = dialogView.findViewById<TextView>(R.id.txtMessage)
            val ok_button = dialogView.findViewById<View>(R.id.buttonOK) as Button
            val cancelButton = dialogView.findViewById<View>(R.id.buttonCancel) as TextView
            val btnClose = dialogView.findViewById<View>(R.id.btnClose) as TextView

            ok_button.visibility = View.VISIBLE
            cancelButton.visibility = View.VISIBLE
            alertMessage.text = adapter.context.resources.getString(R.string.do_you_want_to_delete_the_scrip)
            ok_button.text = adapter.context.resources.getString(R.string.yesDelete)
            // Cancel and close only dismiss the dialog; OK alone runs the delete logic.
            cancelButton.setOnClickListener(DismissDialogListener(dialog))
            ok_button.setOnClickListener(ConfirmDeleteClickListener(this, dialog))
            btnClose.setOnClickListener(CancelDialogListener(dialog))
            dialog.setView(dialogView)
            dialog.show()
            // Lets a touch outside the dialog cancel it, with the same result as pressing cancel.
            dialog.setCanceledOnTouchOutside(true)
        }

        class CancelDialogListener(private val dialog: AlertDialog) : View.OnClickListener {
            override fun onClick(p0: View?) {
                dialog.dismiss()
            }

        }

        /**
         * Removes the item from the cached details list for this group's name, then deletes
         * through the view model for signed-in users, or for guests only when the matched group is
         * editable; the dialog is dismissed on each path that does not throw.
         */
        class ConfirmDeleteClickListener(private val menu: DeleteMenuClickListener, private val dialog: AlertDialog) : View.OnClickListener {
            override fun onClick(p0: View?) {

                // isDetailsLoaded is true when detailsMap is null or empty, so the removal below
                // runs only when the map holds entries.
                val isDetailsLoaded = AppConfig.socketUrlEndpoint.detailsMap.isNullOrEmpty()
                if (!isDetailsLoaded){
                    (AppConfig.socketUrlEndpoint.detailsMap[menu.adapter.group!!.groupName]?.instrument as ArrayList<InstrumentByIdResponse>?)?.remove(menu.data.instrumentData)
                }

                // With holdings the symbol is deleted from the group directly,
                // otherwise only from an editable group

               if(menu.adapter.viewModel.isNotGuest()) {
                    // Each value marked with !! must be present; a missing segment, instrument id,
                    // group or formatted expiry throws NullPointerException before the delete is
                    // requested.
                    menu.adapter.viewModel.deleteGroupSymbol(menu.data.instrumentData!!.exchangeSegment!!, menu.data.instrumentData!!.exchangeInstrumentID!!, menu.position, menu.adapter.group!!, PriceFormatter.formatExpiry(menu.data.instrumentData?.contractExpiration)!!,PriceFormatter.getLeastExpiry(menu.adapter.detailsModel?.instrument))
                }
                else {
                    var groupItem: GroupEntity? = null
                    if(menu.adapter.viewModel.groupList.isNotEmpty()) {
                        // The group is picked by GroupFilter; with an empty groupList groupItem
                        // stays null and the toast branch runs.
                        groupItem = Linq.from(menu.adapter.viewModel.groupList).where(GroupFilter(this)).firstOrNull()
                    }
                    if(groupItem != null && groupItem.isEditable) {
                        // Picks the first scrip that ScripFilter accepts and hands it to saveScrip
                        // with this cell's position.
                        val scripInfo = Linq.from(menu.adapter.viewModel.scrips).where(ScripFilter(this)).first()
                        menu.adapter.viewModel.saveScrip(scripInfo, menu.position)
                    }
                    else {
                        Toast.makeText(menu.adapter.context!!, R.string.youCantDeleteScrip, Toast.LENGTH_SHORT).show()
                    }
                }

                dialog.dismiss()
            }

            /**
             * Accepts a scrip only when its lastTradeTime equals viewModel.lastUpdate, its
             * expiryTime equals the item's exchangeInstrumentID and its segmentId equals the
             * item's exchangeSegment.
             */
            class ScripFilter(private val listener: ConfirmDeleteClickListener) : Predicate<ScripInfo> {
                override fun apply(s: ScripInfo): Boolean {

                    return (s.lastTradeTime == listener.menu.adapter.viewModel.lastUpdate
                            && s.expiryTime == listener.menu.data.instrumentData!!.exchangeInstrumentID!!
                            && s.segmentId == listener.menu.data.instrumentData!!.exchangeSegment!!)
                }
            }

            /**
             * Accepts a group whose groupId equals viewModel.lastUpdate.
             */
            class GroupFilter(private val listener: ConfirmDeleteClickListener) : Predicate<GroupEntity> {
                override fun apply(g: GroupEntity): Boolean {
                    return (g.groupId == listener.menu.adapter.viewModel.lastUpdate)
                }
            }
        }

        /**
         * Used by the cancel button; dismisses without deleting anything.
         */
        class DismissDialogListener(private val dialog: AlertDialog): View.OnClickListener {
            override fun onClick(v: View?) {
                dialog.dismiss()
            }
        }
    }

    /**
     * Returns 1 for a null or empty group so a single blank cell shows; for example 0 items gives
     * count 1 with view type 0, which becomes a BlankViewHolder.
     */
    override fun getItemCount(): Int {
        return if(viewModel.currentGroup != null && viewModel.currentGroup!!.groupCount > 0)
            viewModel.currentGroup!!.groupCount
        else
            1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // Any type other than 1 falls back to the blank cell.
        return when(viewType){
            0 -> {
                val binding =
                    ItemManageBlankViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                BlankViewHolder(binding)
            }
            1 -> {
                val binding =
                    ItemGridHeatMapWatchlistBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                HeatMapViewHolder(binding)
            }
            else -> {
                val binding =
                    ItemManageBlankViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                BlankViewHolder(binding)
            }
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.bind(position)
        if(holder.itemViewType == 1)
            // Heat-map holders are kept out of the recycled pool, so scrolled-in cells get new
            // holders instead of reused ones.
            holder.setIsRecyclable(false)
    }

    inner class BlankViewHolder(val binding: ItemManageBlankViewBinding) :
        BaseViewHolder(binding.root) {

        override fun bind(position: Int) {
            binding.executePendingBindings()
        }
    }

    inner class HeatMapViewHolder(private val binding: ItemGridHeatMapWatchlistBinding) :
        BaseViewHolder(binding.root) {

        /**
         * Binds one cell in order: item data, holding badge, heat color, then menu listeners; any
         * exception is printed and leaves the cell partly bound.
         */
        override fun bind(position: Int) {
            try{

                val item = viewModel.currentGroup!!.getGroupItem(position)

                binding.item = item
                binding.executePendingBindings()
                val priceText = PriceFormatter.getPriceText(item)
                // Min and max are taken across the whole group, not just visible cells, so a
                // cell's color depends on every item's current price.
                computePriceRange()

                // Compute holdings
                var authorizeQuantity = ""
                // Both quantities stay empty strings for guests, for an empty holdings list, or
                // when no holding matches this item.
                var usedQuantity = ""
                val holdingsList = viewModel.holdings
                if(viewModel.isNotGuest() && holdingsList != null && holdingsList.isNotEmpty()){
                    // Key is "<instrumentId>_<segment>" with the segment passed through
                    // getExchangeSegmentSafe; for id 2885 and converted segment S the key is
                    // "2885_S", compared with holdings.symbol.
                    val key = "${item?.instrumentData?.exchangeInstrumentID}_${SessionConfig.getExchangeSegmentSafe("${item?.instrumentData?.exchangeSegment}")}"
                    val holding = Linq.from(holdingsList).where(HoldingsSymbolFilter(key)).firstOrNull()
                    if (holding != null) {
                        val txtHolding = binding.txtHolding
                        val imgHolding = binding.iconHolding
                        imgHolding.visibility = View.VISIBLE
                        txtHolding.visibility = View.VISIBLE
                        // Shown quantity is T1 plus held minus used; for t1 5, quantity 10 and
                        // used 3 the badge reads 12.
                        val usedQty = holding.t1HoldingQty.toInt() + holding.quantity.toInt() - holding.usedQty.toInt()
                        txtHolding.text = usedQty.toString()

                        // This cell's quantities, handed to the view model when its menu opens
                        authorizeQuantity = holding.authorizeQuantity.toString()
                        usedQuantity = holding.usedQty
                    }
                }

                // Set the Price Band width for the Heat Map Color
                computePriceRange()

                // Set background color, according to the relative price
                val backgroundColor = PriceFormatter.getChangeColor(context!!, priceText.toDouble(), minValue, maxValue)
                // parseColor throws IllegalArgumentException for a string it cannot read, which
                // the catch below swallows.
                binding.layout.setBackgroundColor(Color.parseColor(backgroundColor))

                // Set OnClickListener for the more icon
                binding.moreIcon.setOnClickListener { viewModel.showItemOptions(item) }

                // Style the setting icon
                val settingIcon = binding.iconSetting
                PriceFormatter.setupIconView(settingIcon)

                // Invoke Popup for Context Menu Options when clicked
                settingIcon.setOnClickListener {
                    // The view model keeps one copy of these fields, so each tap overwrites the
                    // values set by the previously tapped cell.
                    viewModel.searchKey = authorizeQuantity
                    viewModel.filterText = usedQuantity
                    val location = IntArray(2)
                    // Screen coordinates fill the array as x then y and become the origin that
                    // showPopup offsets from.
                    settingIcon.getLocationOnScreen(location)
                    val origin = Point()
                    origin.x = location[0]
                    origin.y = location[1]
                    showPopup(origin, item, position)
                }
            }catch (ex: Exception) {
                ex.printStackTrace()
            }
        }

        /**
         * Matches a holding whose symbol equals the instrument key built in bind.
         */
        inner class HoldingsSymbolFilter(private val key: String): Predicate<HoldingsList> {
            override fun apply(holdings: HoldingsList): Boolean {
                return (holdings.symbol == key)
            }
        }
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        super.onViewDetachedFromWindow(holder)
        // Skips holders with no adapter position or a position past the group's end, such as the
        // blank cell's position 0 when the group is empty.
        if (holder.adapterPosition != RecyclerView.NO_POSITION && viewModel.currentGroup != null && viewModel.currentGroup!!.groupCount > holder.adapterPosition)
            boundItems.remove(viewModel.currentGroup!!.getGroupItem(holder.adapterPosition))
    }

    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        if (holder.adapterPosition != RecyclerView.NO_POSITION && viewModel.currentGroup != null && viewModel.currentGroup!!.groupCount > holder.adapterPosition)
            // Mirrors the detach check; an item is tracked only while its holder is attached and
            // in range.
            boundItems.add(viewModel.currentGroup!!.getGroupItem(holder.adapterPosition))
    }

    companion object {

    }

    /**
     * Scans boundItems for the item whose segment and instrument id match the update, stores the
     * data, notifies its observers and rebinds all cells, which also recomputes every heat color;
     * items not attached get no update.
     */
    fun onMarketDataChanged(marketData: MarketData) {

        // Find exchange segment and instrument id in bound scrip collection
        val exchangeSegment = marketData.exchangeSegment
        val instrumentId = marketData.exchangeInstrumentID

        for (i in boundItems.indices) {
            if (boundItems[i]?.instrumentData?.exchangeSegment == exchangeSegment && boundItems[i]?.instrumentData?.exchangeInstrumentID == instrumentId) {
                boundItems[i]?.marketData = marketData

                // Post to update listener
                boundItems[i]?.notifyChange()

                // Refresh the list for the scrip received
                notifyDataSetChanged()
                // Stops at the first match, so only one bound item per update is changed.
                break
            }
        }
    }


}
