/*
 * Turns a presenter's expandable data provider into a RecyclerView of scanner rows. Counts, ids
 * and items are read from viewModel.dataProvider on every call, and bindChildRow fills each group
 * row according to the presenter's scannerType and pivotType strings. While a group holder is
 * attached to the window its GroupData sits in groups, and updateMarketData matches incoming
 * MarketData against that list by exchange segment and instrument id, stores it and refreshes the
 * list. Row taps go through onGroupSelected to rowClickListener. dataProvider must be non-null
 * before the adapter is asked for counts or ids, because those calls use !!.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.ssbpl.xts.R
import com.solnonex.xts.data.models.group.AbstractExpandableDataProvider.Companion.GroupData
import com.solnonex.xts.data.models.marketData.MarketData
import com.solnonex.xts.data.models.scanner.ScannerInstrument
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemAdapter
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemViewHolder

/**
 * viewModel supplies dataProvider, scannerType and pivotType on every bind, and it is also handed
 * to each child binding; context is used to resolve text and background colors.
 */
class ScannerDetailAdapter(private val viewModel: ScannerGroupPresenter, context: Context) :
    AbstractExpandableItemAdapter<ScannerDetailAdapter.ScannerGroupViewHolder, ScannerDetailAdapter.ScannerChildViewHolder>() {

    /**
     * Shared base for group and child holders; it keeps the expand-state flags that the expandable
     * base adapter sets and exposes container for background color, hit testing and dragging.
     */
    abstract class ScannerExpandableViewHolder(v: View) : AbstractExpandableItemViewHolder(v) {
        /**
         * Despite its name this holds the expand-state flags, not a position;
         * onBindGroupViewHolder tests bits of it, and the starting value 0 means no state bits are
         * set.
         */
        private var flatPosition = 0
        val container: ConstraintLayout = v.findViewById(R.id.container)

        /**
         * Called by the expandable base adapter; getExpandStateFlags returns the stored value
         * unchanged.
         */
        override fun setExpandStateFlags(flatPosition: Int) {
            this.flatPosition = flatPosition
        }

        override fun getExpandStateFlags(): Int {
            return flatPosition
        }

        /**
         * The drag area is the same view as container.
         */
        val draggableView: View
            get() = container
    }

    /**
     * Group row holder; its binding keeps the bound GroupData, which the attach and detach hooks
     * read back to track visible rows.
     */
    class ScannerGroupViewHolder(v: View, val binding: ItemParentScannerDetailBinding) :
        ScannerExpandableViewHolder(v) {
        val dragHandle: View

        /**
         * executePendingBindings applies the new item to the views at once instead of on the next
         * binding pass, so the texts set directly afterwards in bindChildRow are not overwritten
         * later by the layout's expressions.
         */
        fun bindItem(item: GroupData) {
            binding.item = item
            binding.executePendingBindings()
        }

        init {
            // dragHandle is the area that onCheckCanExpandOrCollapseGroup excludes from expand and
            // collapse taps.
            dragHandle = v.findViewById(ViewIds.drag_handle1)
        }
    }

    /**
     * Child row holder; it is given the parent group's GroupData, not a separate child item.
     */
    class ScannerChildViewHolder(v: View, val binding: ItemChildScannerDetailBinding) :
        ScannerExpandableViewHolder(v) {

        /**
         * Same immediate binding as the group holder, so the row is current once
         * onBindChildViewHolder returns.
         */
        fun bindItem(item: GroupData) {
            binding.item = item
            binding.executePendingBindings()
        }
    }

    /**
     * Called from onGroupSelected, where isSelected is always true.
     */
    interface OnRowClickListener {
        fun onRowSelected(view: View?, isSelected: Boolean)
    }

    /**
     * GroupData of attached group rows only; updateMarketData searches nothing else, so rows that
     * are off screen get no market updates.
     */
    private val groups: ArrayList<GroupData> = ArrayList()
    private val context: Context = context
    var rowClickListener: OnRowClickListener? = null
    /**
     * Last group that was bound or tapped; bindChildRow, onBindChildViewHolder and onGroupSelected
     * all overwrite it, so it reflects whichever of those ran last.
     */
    var selectedGroup: GroupData? = null

    init {
        // Stable ids come from the provider's groupId and childId, so those values must be unique
        // and fixed for each item.
        setHasStableIds(true)
    }

    override fun getGroupCount(): Int {
        // Every count and id lookup reads the provider afresh and asserts it is non-null; a null
        // dataProvider throws NullPointerException here.
        return viewModel.dataProvider!!.groupCount
    }

    override fun getChildCount(groupPosition: Int): Int {
        return viewModel.dataProvider!!.getChildCount(groupPosition)
    }

    override fun getGroupId(groupPosition: Int): Long {
        return viewModel.dataProvider!!.getGroupItem(groupPosition).groupId
    }

    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return viewModel.dataProvider!!.getChildItem(groupPosition, childPosition).childId
    }

    /**
     * Groups and children each have one view type, so any recycled holder of a kind fits any row
     * of that kind.
     */
    override fun getGroupItemViewType(groupPosition: Int): Int {
        return 0
    }

    override fun getChildItemViewType(groupPosition: Int, childPosition: Int): Int {
        return 0
    }

    /**
     * Inflated without attaching to parent, since RecyclerView attaches the holder's view itself.
     */
    override fun onCreateGroupViewHolder(parent: ViewGroup, viewType: Int): ScannerGroupViewHolder {
        val binding =
            ItemParentScannerDetailBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ScannerGroupViewHolder(binding.root, binding)
    }

    override fun onCreateChildViewHolder(parent: ViewGroup, viewType: Int): ScannerChildViewHolder {
        val binding =
            ItemChildScannerDetailBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // Only child bindings get the presenter, so child layout expressions can use it; group
        // bindings get only the item.
        binding.setViewModel(viewModel)
        return ScannerChildViewHolder(binding.root, binding)
    }

    /**
     * When a group holder is attached, the group it shows is added to groups so market-data
     * updates can reach visible rows.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        // -1 is RecyclerView.NO_POSITION; holders without a position are skipped and leave groups
        // unchanged.
        if (holder.getAdapterPosition() != -1) {
            (holder as? ScannerGroupViewHolder)?.binding?.item?.let { groups.add(it) }
        }
    }

    /**
     * Mirrors the attach step: the group this holder shows is removed from groups on detach, so
     * updates stop for rows that are off screen.
     */
    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        // Same NO_POSITION guard; remove drops only the first equal entry, so one detach undoes
        // one attach.
        if (holder.getAdapterPosition() != -1) {
            (holder as? ScannerGroupViewHolder)?.binding?.item?.let { groups.remove(it) }
        }
    }

    /**
     * Turns the last traded time into 24-hour text. The value is stringified first, so a missing
     * touchline yields the text "null", and it is then parsed together with the exchange segment.
     * Missing instrumentData throws, and bindChildRow catches that.
     */
    private fun formatLastTradeTime(group: GroupData): String {
        val tradedTime = group.marketData?.touchline?.lastTradedTime.toString()
        val segment = group.instrumentData?.exchangeSegment ?: throw NullPointerException()
        val millis = PriceFormatter.instance.parseTradeTime(tradedTime, segment)
        return DateUtils2.instance.formatTime24(millis)
    }

    /** Returns true if the row was bound, false if binding threw. */
    private fun bindChildRow(holder: ScannerGroupViewHolder, groupPosition: Int): Boolean {
        // Any failure below, including the explicit NullPointerExceptions for a missing provider
        // or instrument data and a failed cast to ScannerInstrument, is caught at the end and
        // gives false, so onBindGroupViewHolder then skips the background step.
        try {
            val group = viewModel.dataProvider?.getGroupItem(groupPosition) ?: throw NullPointerException()
            // selectedGroup changes on every group bind, not only on taps.
            selectedGroup = group
            if (selectedGroup == null) throw NullPointerException()
            holder.bindItem(selectedGroup!!)
            // The listener is set again on each bind so that it captures this row's groupPosition.
            holder.itemView.setOnClickListener {
                onGroupSelected(holder.itemView, groupPosition)
            }

            // A group whose data is not a ScannerInstrument throws ClassCastException here, and
            // the catch below turns that into false.
            val item = group.data as ScannerInstrument
            // decimalDisplace is passed as the decimal setting to every formatValue call below.
            val decimalSeparator =
                (group.instrumentData?.decimalDisplace ?: throw NullPointerException()).toDouble()
            val scannerType = viewModel.scannerType
            val pivotType = viewModel.pivotType

            // Holders are recycled across scanner types that hide or show different views, so
            // these are reset to the default layout before the type-specific branches run.
            holder.binding.txtLTP.visibility = View.VISIBLE
            holder.binding.txtPricePercent.visibility = View.VISIBLE
            holder.binding.initialSpread.visibility = View.GONE
            holder.binding.txtVolume.text = PriceFormatter.formatVolume(group)
            holder.binding.txtLTP.text = PriceFormatter.formatLtp(group)
            holder.binding.txtLTP.setTextColor(
                PriceFormatter.colorFor(
                    context,
                    group.marketData?.touchline?.percentChange ?: 0.0
                )
            )
            holder.binding.txtLTP.setPadding(0, 0, 0, 0)
            holder.binding.txtPrice.text = PriceFormatter.formatPrice(group)

            // A missing touchline makes this the text "null", which formatPercent receives as is.
            val percentStr = group.marketData?.touchline?.percentChange.toString()
            val percentFormatted =
                group.instrumentData?.decimalDisplace ?: throw NullPointerException()
            holder.binding.txtPricePercent.text =
                PriceFormatter.formatPercent(percentStr, percentFormatted.toDouble())

            // First pass sets the price color: two types color by their own scanner fields, and
            // all other types color price and percent by the touchline percent change, using 0.0
            // when market data is absent.
            when (scannerType) {
                "High/Low Build Up" -> holder.binding.txtPrice.setTextColor(
                    PriceFormatter.colorFor(context, item.pricePercentageChange)
                )
                "Spread Change" -> holder.binding.txtPrice.setTextColor(
                    PriceFormatter.colorFor(context, item.percentageChange)
                )
                else -> {
                    holder.binding.txtPrice.setTextColor(
                        PriceFormatter.colorFor(
                            context, group.marketData?.touchline?.percentChange ?: 0.0
                        )
                    )
                    holder.binding.txtPricePercent.setTextColor(
                        PriceFormatter.colorFor(
                            context, group.marketData?.touchline?.percentChange ?: 0.0
                        )
                    )
                }
            }

            // Resistance & Support returns early and shows only txtValue2, holding the level that
            // pivotType picks; any pivotType other than R1 to R3 or S1 to S3 shows the pivot. Two
            // trailing spaces pad each value.
            if (scannerType == "Resistance & Support") {
                holder.binding.txtValue.visibility = View.INVISIBLE
                holder.binding.txtValue2.visibility = View.VISIBLE
                when (pivotType) {
                    "R3" -> holder.binding.txtValue2.text =
                        PriceFormatter.formatValue(item.resistance3.toString(), decimalSeparator) + "  "
                    "R2" -> holder.binding.txtValue2.text =
                        PriceFormatter.formatValue(item.resistance2.toString(), decimalSeparator) + "  "
                    "R1" -> holder.binding.txtValue2.text =
                        PriceFormatter.formatValue(item.resistance1.toString(), decimalSeparator) + "  "
                    "S1" -> holder.binding.txtValue2.text =
                        PriceFormatter.formatValue(item.support1.toString(), decimalSeparator) + "  "
                    "S2" -> holder.binding.txtValue2.text =
                        PriceFormatter.formatValue(item.support2.toString(), decimalSeparator) + "  "
                    "S3" -> holder.binding.txtValue2.text =
                        PriceFormatter.formatValue(item.support3.toString(), decimalSeparator) + "  "
                    else -> holder.binding.txtValue2.text =
                        PriceFormatter.formatValue(item.pivot.toString(), decimalSeparator) + "  "
                }
                return true
            }

            // Second pass fills the value columns for each scanner type, and every branch returns
            // true; types not listed fall through to hiding both value views.
            when (scannerType) {
                "Rise/Fall" -> {
                    // Volume change goes in txtValue and price change in txtValue2, each colored
                    // by its own sign and followed by " % ".
                    holder.binding.txtValue.setTextColor(
                        PriceFormatter.colorFor(
                            context,
                            item.volumeChange
                        )
                    )
                    holder.binding.txtValue2.setTextColor(
                        PriceFormatter.colorFor(
                            context,
                            item.priceChange
                        )
                    )
                    holder.binding.txtValue.visibility = View.VISIBLE
                    holder.binding.txtValue.text =
                        PriceFormatter.formatValue(item.volumeChange.toString(), decimalSeparator) + " % "
                    holder.binding.txtValue2.visibility = View.VISIBLE
                    holder.binding.txtValue2.text =
                        PriceFormatter.formatValue(item.priceChange.toString(), decimalSeparator) + " % "
                    return true
                }
                "Circuit Breaker", "Near Circuit Breaker" -> {
                    // Both circuit breaker types show the average traded price followed by the
                    // time of the last trade.
                    holder.binding.txtValue.visibility = View.VISIBLE
                    holder.binding.txtValue.text = PriceFormatter.formatValue(
                        group.marketData?.touchline?.averageTradedPrice.toString(), decimalSeparator
                    ) + "  "
                    holder.binding.txtValue2.visibility = View.VISIBLE
                    holder.binding.txtValue2.text = formatLastTradeTime(group)
                    return true
                }
                "Open = High/Low" -> {
                    holder.binding.txtValue.visibility = View.INVISIBLE
                    holder.binding.txtValue2.visibility = View.VISIBLE
                    // Only the exact string "Open = High" shows the high; any other pivotType
                    // shows the low. The number is printed with plain toString, not through
                    // formatValue, and a missing touchline prints "null".
                    if (pivotType == "Open = High") {
                        holder.binding.txtValue2.text =
                            group.marketData?.touchline?.high.toString()
                    } else {
                        holder.binding.txtValue2.text =
                            group.marketData?.touchline?.low.toString()
                    }
                    return true
                }
                "High/Low Breach" -> {
                    holder.binding.txtValue.visibility = View.INVISIBLE
                    holder.binding.txtValue2.visibility = View.VISIBLE
                    // Only the last trade time is shown, in the second value column.
                    holder.binding.txtValue2.text = formatLastTradeTime(group)
                    return true
                }
                "Near 52W High/Low" -> {
                    holder.binding.txtValue.visibility = View.VISIBLE
                    holder.binding.txtValue.text = PriceFormatter.formatValue(
                        group.marketData?.touchline?.averageTradedPrice.toString(), decimalSeparator
                    ) + "  "
                    holder.binding.txtValue2.visibility = View.VISIBLE
                    holder.binding.txtValue2.text = formatLastTradeTime(group)
                    return true
                }
                "Intraday Recovery/Fall" -> {
                    // txtPrice and txtPricePercent, set in the first pass, are overwritten with
                    // the scanner's price change and percentage change, both colored by the sign
                    // of the price change; the percent is formatted with tickSize instead of
                    // decimalDisplace.
                    holder.binding.txtValue.visibility = View.INVISIBLE
                    holder.binding.txtValue2.visibility = View.VISIBLE
                    holder.binding.txtPrice.text =
                        PriceFormatter.formatValue(item.priceChange.toString(), decimalSeparator)
                    holder.binding.txtPrice.setTextColor(
                        PriceFormatter.colorFor(
                            context,
                            item.priceChange
                        )
                    )
                    holder.binding.txtPricePercent.setTextColor(
                        PriceFormatter.colorFor(
                            context,
                            item.priceChange
                        )
                    )
                    holder.binding.txtPricePercent.text = PriceFormatter.formatPercent(
                        item.percentageChange.toString(),
                        group.instrumentData?.tickSize ?: throw NullPointerException()
                    )
                    // "Infinity" and "NaN" are what Double.toString gives for those values; in
                    // that case fixed text is shown and the text color left from earlier binds
                    // stays as it is.
                    if (item.percentage.toString() != "Infinity" && item.percentage.toString() != "NaN") {
                        holder.binding.txtValue2.text = PriceFormatter.formatValue(
                            item.percentage.toString(), decimalSeparator
                        ) + "%"
                        holder.binding.txtValue2.setTextColor(
                            PriceFormatter.colorFor(
                                context,
                                item.percentage
                            )
                        )
                    } else {
                        holder.binding.txtValue2.text = " 0.00 "
                    }
                    return true
                }
                "Volume Shocker" -> {
                    holder.binding.txtValue.visibility = View.VISIBLE
                    holder.binding.txtValue2.visibility = View.VISIBLE
                    // Missing market data counts as zero traded. Example: 1500 traded against an
                    // averageVolume of 1000 gives (1500 − 1000) / 1000 × 100 = 50.
                    val totalTraded =
                        group.marketData?.touchline?.totalTradedQuantity ?: 0L
                    val tradedDouble = totalTraded.toDouble()
                    val percentShockerVal =
                        (tradedDouble - item.averageVolume) / item.averageVolume * 100
                    holder.binding.txtValue.text = PriceFormatter.formatValue(
                        item.averageVolume.toString(), decimalSeparator
                    ) + "  "
                    holder.binding.txtValue2.text = PriceFormatter.formatValue(
                        percentShockerVal.toString(), decimalSeparator
                    ) + "  "
                    return true
                }
                "Spread Change" -> {
                    // Changes the row layout: LTP and percent are hidden and initialSpread is
                    // shown. txtPrice gets the percentage change, txtValue the price change
                    // colored by its sign, and txtValue2 the current spread.
                    holder.binding.txtLTP.visibility = View.GONE
                    holder.binding.txtPricePercent.visibility = View.GONE
                    holder.binding.initialSpread.visibility = View.VISIBLE
                    holder.binding.txtValue.visibility = View.VISIBLE
                    holder.binding.txtValue2.visibility = View.VISIBLE

                    holder.binding.txtValue.setTextColor(
                        PriceFormatter.colorFor(
                            context,
                            item.changeInPrice
                        )
                    )
                    holder.binding.initialSpread.text = PriceFormatter.formatValue(
                        item.initialSpread.toString(), decimalSeparator
                    )
                    holder.binding.txtPrice.text = PriceFormatter.formatValue(
                        item.percentageChange.toString(), decimalSeparator
                    )
                    holder.binding.txtValue.text = PriceFormatter.formatValue(
                        item.changeInPrice.toString(), decimalSeparator
                    )
                    holder.binding.txtValue2.text = PriceFormatter.formatValue(
                        item.currentSpread.toString(), decimalSeparator
                    )
                    return true
                }
                "High/Low Build Up" -> {
                    // The percent view is hidden; txtValue shows the OI percentage change and
                    // txtPrice the price percentage change followed by "%".
                    holder.binding.txtPricePercent.visibility = View.GONE
                    holder.binding.txtValue.visibility = View.VISIBLE
                    holder.binding.txtValue2.visibility = View.VISIBLE
                    holder.binding.txtValue.text = PriceFormatter.formatValue(
                        item.oiPercentageChange.toString(), decimalSeparator
                    )
                    holder.binding.txtPrice.text = PriceFormatter.formatValue(
                        item.pricePercentageChange.toString(), decimalSeparator
                    ) + "%"
                    val exchangeTime = item.exchangeTime
                    // Keeps only the last 8 characters of exchangeTime; for a 19-character string
                    // that is indexes 11 to 18. A string shorter than 8 characters makes substring
                    // throw, which the catch turns into false.
                    holder.binding.txtValue2.text = exchangeTime.substring(
                        item.exchangeTime.length - 8,
                        item.exchangeTime.length
                    )
                    return true
                }
            }

            // Scanner types not handled above show neither value column.
            holder.binding.txtValue.visibility = View.GONE
            holder.binding.txtValue2.visibility = View.GONE
            return true
        } catch (e: Exception) {
            // The error is printed and not rethrown, so a row that fails partway keeps whatever
            // was already set on its views.
            e.printStackTrace()
            return false
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onBindGroupViewHolder(
        holder: ScannerGroupViewHolder,
        groupPosition: Int,
        childPosition: Int
    ) {
        // If binding failed, the method returns before touching the background, so the container
        // keeps the color it had.
        if (!bindChildRow(holder, groupPosition)) return
        try {
            // Example: flags with both the top bit and 4 set pick elvExpandBg1, the top bit alone
            // picks elvCollapseBg1, and flags without the top bit leave the color as it was.
            val flatPosition = holder.getExpandStateFlags()
            // top bit set: the state was updated; bit value 4 picks the expanded background
            if ((flatPosition and Int.MIN_VALUE) != 0) {
                val bgColor =
                    if ((flatPosition and 4) != 0) {
                        PriceFormatter.instance.resolveAttrColor(
                            context, R.attr.elvExpandBg1
                        )
                    } else {
                        PriceFormatter.instance.resolveAttrColor(
                            context, R.attr.elvCollapseBg1
                        )
                    }
                holder.container.setBackgroundColor(bgColor)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onBindChildViewHolder(
        holder: ScannerChildViewHolder,
        groupPosition: Int,
        childPosition: Int,
        viewType: Int
    ) {
        // Child rows always use the expanded background color.
        val bg = PriceFormatter.instance.resolveAttrColor(
            context,
            R.attr.elvExpandBg1
        )
        holder.container.setBackgroundColor(bg)
        // Unlike group binding, a missing provider or group throws here without being caught.
        selectedGroup = viewModel.dataProvider!!.getGroupItem(groupPosition)
        holder.bindItem(selectedGroup ?: throw NullPointerException())
    }

    override fun onCheckCanExpandOrCollapseGroup(
        holder: ScannerGroupViewHolder,
        groupPosition: Int,
        x: Int,
        y: Int,
        expanded: Boolean
    ): Boolean {
        // Disabled or non-clickable rows never expand or collapse; otherwise the row toggles
        // unless the touch lands on dragHandle.
        if (!holder.itemView.isEnabled || !holder.itemView.isClickable) {
            return false
        }
        val container = holder.container
        val dragHandleView = holder.dragHandle

        // The touch point is moved by the container's position plus its translation rounded to the
        // nearest pixel. Example: left 16 and translationX 3.6 give 16 + (int)(4.1) = 20, so x 50
        // becomes 30.
        val offsetX = container.left + (container.translationX + 0.5f).toInt()
        val offsetY = container.top + (container.translationY + 0.5f).toInt()
        return !ViewHitTester().isPointInView(dragHandleView, x - offsetX, y - offsetY)
    }

    /**
     * Only attached groups are searched, and both segment and instrument id must match. The first
     * match stores the data, notifyChange refreshes its binding and notifyDataSetChanged rebinds
     * every row; break leaves any later duplicate untouched, and data with no match is dropped.
     */
    fun updateMarketData(marketData: MarketData) {
        val exchangeSegment = marketData.exchangeSegment
        val exchangeInstrumentID = marketData.exchangeInstrumentID
        val size = groups.size

        for (i in 0 until size) {
            if (groups[i].instrumentData?.exchangeSegment == exchangeSegment &&
                groups[i].instrumentData?.exchangeInstrumentID == exchangeInstrumentID
            ) {
                groups[i].marketData = marketData
                groups[i].notifyChange()
                notifyDataSetChanged()
                break
            }
        }
    }

    /**
     * The listener, if set, is told first and selectedGroup is recorded after it; a null provider
     * leaves selectedGroup null.
     */
    private fun onGroupSelected(view: View, groupPosition: Int) {
        if (rowClickListener != null) {
            rowClickListener!!.onRowSelected(view, true)
        }
        selectedGroup = viewModel.dataProvider?.getGroupItem(groupPosition)
    }

}
