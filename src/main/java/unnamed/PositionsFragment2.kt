/*
 * Keeps shared filter choices for the positions screen in static companion fields, and restyles a
 * filter dialog so that one of seven order-type labels looks selected when the shared label
 * matches. A RecyclerView scroll listener records whether the user is dragging. When the list
 * comes to rest, it passes every queued MarketData to updateMarketData and then starts an empty
 * queue. updateOrderTypeViews upper-cases allLabel and picks the branch whose constant matches.
 * That branch writes a background drawable and a text color to each of seven TextViews looked up
 * in the dialog. The method calls requireContext, so it must run while the fragment is attached
 * and after the dialog's content view is set.
 */
package unnamed

import android.app.Dialog
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager
import com.ssbpl.xts.R
import com.solnonex.xts.data.models.marketData.MarketData

/*
 * Excerpt of PositionsFragment2. This part holds the companion properties, the scroll
 * listener that flushes pending market data, and the code that highlights the selected
 * order-type filter in the filter dialog.
 */
abstract class PositionsFragment2 : BaseFragment<PositionsFragmentBinding, PositionsPresenter>(), TradeBookActions, RecyclerViewExpandableItemManager.OnGroupExpandListener, RecyclerViewExpandableItemManager.OnGroupCollapseListener {

    /**
     * State in this companion object belongs to the class, not to an instance. Every instance of
     * any PositionsFragment2 subclass reads and writes the same values, and the values outlive any
     * single fragment or its view. All four start as null, and while allLabel is null,
     * updateOrderTypeViews leaves the dialog exactly as it found it.
     */
    companion object {
        @JvmField
        var allLabel: String? = null

        var dayWiseOrderBy: String? = null
        var dayWiseSortBy: String? = null
        var dayWiseFilter: String? = null
    }

    // The excerpt's state (the rest of the class stands in DayPositionFragment, whose members it abstracts).
    private var isDragging = false
    /**
     * Queue of MarketData that the scroll listener replays once scrolling stops. It is a var so
     * that the listener can swap in a new empty list after replaying instead of clearing this one;
     * any other holder of the old list keeps its entries. ArrayList is not thread-safe, and
     * RecyclerView reports scroll states on the main thread, so additions from other threads need
     * to reach that thread first.
     */
    private var pendingMarketData = ArrayList<MarketData>()

    /**
     * An inner class, so it reads and writes the enclosing fragment's isDragging and
     * pendingMarketData directly. Each instance holds a reference to one fragment for as long as a
     * RecyclerView keeps it registered. Only onScrollStateChanged is overridden; per-pixel
     * onScrolled calls fall through to the empty base implementation.
     */
    inner class ScrollListener : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            // Only IDLE and DRAGGING have branches. SCROLL_STATE_SETTLING, reported while a fling
            // or smooth scroll runs without a finger down, matches neither, so isDragging keeps
            // its last value. For example, a drag followed by a fling reports DRAGGING (flag
            // true), then SETTLING (still true), then IDLE (flag false and the queue is flushed).
            when (newState) {
                RecyclerView.SCROLL_STATE_IDLE -> {
                    // The flag is cleared before the flush, so it already reads false while
                    // updateMarketData runs for each queued item.
                    isDragging = false
                    // Apply pending market data updates once scrolling stops
                    if (pendingMarketData.isNotEmpty()) {
                        // The isNotEmpty guard means an idle state with nothing queued neither
                        // loops nor allocates a new list. The range 0 until size is computed once,
                        // before the first call, so the loop visits exactly the entries present at
                        // that moment, in insertion order. With three items queued, indices 0, 1
                        // and 2 are passed and the loop ends.
                        for (i in 0 until pendingMarketData.size) {
                            // Entries are handed over one at a time and are not merged. An item
                            // queued twice is passed twice, and a later entry is applied after an
                            // earlier one.
                            updateMarketData(pendingMarketData[i])
                        }
                        // A fresh list replaces the old one rather than calling clear(), so the
                        // next drag starts with an empty queue. If updateMarketData throws, this
                        // line is never reached and the whole queue stays in place, including
                        // entries already applied. The next idle state would then replay it from
                        // index 0.
                        pendingMarketData = ArrayList()
                    }
                }
                RecyclerView.SCROLL_STATE_DRAGGING -> {
                    // A finger-driven scroll has begun. The flag stays true through any settle
                    // that follows and is reset only by the next IDLE.
                    isDragging = true
                }
            }
        }
    }

    /**
     * Restyles the order-type filter dialog from the shared allLabel. The matching label gets the
     * selected drawable and the color from selectedOrderTypeText; the other six get the unselected
     * drawable and unselectedOrderTypeText. Each view is looked up with findViewById twice, once
     * for its background and once for its color. The safe call skips any id that the dialog's
     * layout lacks. requireContext() throws IllegalStateException if the fragment is not attached.
     */
    fun updateOrderTypeViews(dialog: Dialog) {
        // Both the subject and each branch constant are upper-cased with the default locale, and
        // when compares them with equals, so case in allLabel does not matter: "profit", "Profit"
        // and "PROFIT" all select the PROFIT branch. A null allLabel gives a null subject, and a
        // value such as "CLOSE" matches no constant. There is no else branch, so in either case
        // the method returns without touching the dialog.
        when (allLabel?.toUpperCase()) {
            "ALL".toUpperCase() -> {
                // ALL branch: txtAll is the selected view. Every branch writes all seven views, so
                // the result never depends on how the dialog was styled before; a label
                // highlighted earlier is always turned off.
                dialog.findViewById<TextView>(R.id.txtAll)?.background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.rounded_corner_selected_order_type)
                // The theme attribute id goes to PriceFormatter.getColorFromAttr along with the
                // fragment's context, and whatever it returns is passed to setTextColor as the
                // color.
                dialog.findViewById<TextView>(R.id.txtAll)?.setTextColor(
                    PriceFormatter.getColorFromAttr(
                        requireContext(),
                        R.attr.selectedOrderTypeText
                    )
                )

                // The remaining six views, txtProfit through txtShort, each receive the unselected
                // drawable and the unselectedOrderTypeText color.
                dialog.findViewById<TextView>(R.id.txtProfit)?.background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.rounded_corner_unselected_order_type)
                dialog.findViewById<TextView>(R.id.txtProfit)?.setTextColor(
                    PriceFormatter.getColorFromAttr(
                        requireContext(),
                        R.attr.unselectedOrderTypeText
                    )
                )

                dialog.findViewById<TextView>(R.id.txtLoss)?.background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.rounded_corner_unselected_order_type)
                dialog.findViewById<TextView>(R.id.txtLoss)?.setTextColor(
                    PriceFormatter.getColorFromAttr(
                        requireContext(),
                        R.attr.unselectedOrderTypeText
                    )
                )

                dialog.findViewById<TextView>(R.id.txtOpen)?.background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.rounded_corner_unselected_order_type)
                dialog.findViewById<TextView>(R.id.txtOpen)?.setTextColor(
                    PriceFormatter.getColorFromAttr(
                        requireContext(),
                        R.attr.unselectedOrderTypeText
                    )
                )

                dialog.findViewById<TextView>(R.id.txtClose)?.background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.rounded_corner_unselected_order_type)
                dialog.findViewById<TextView>(R.id.txtClose)?.setTextColor(
                    PriceFormatter.getColorFromAttr(
                        requireContext(),
                        R.attr.unselectedOrderTypeText
                    )
                )

                dialog.findViewById<TextView>(R.id.txtLong)?.background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.rounded_corner_unselected_order_type)
                dialog.findViewById<TextView>(R.id.txtLong)?.setTextColor(
                    PriceFormatter.getColorFromAttr(
                        requireContext(),
                        R.attr.unselectedOrderTypeText
                    )
                )

                dialog.findViewById<TextView>(R.id.txtShort)?.background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.rounded_corner_unselected_order_type)
                dialog.findViewById<TextView>(R.id.txtShort)?.setTextColor(
                    PriceFormatter.getColorFromAttr(
                        requireContext(),
                        R.attr.unselectedOrderTypeText
                    )
                )
            }

            "PROFIT".toUpperCase() -> {
                // PROFIT branch: the same seven views in the same order, with only txtProfit given
                // the selected styling.
                dialog.findViewById<TextView>(R.id.txtAll)?.background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.rounded_corner_unselected_order_type)
                dialog.findViewById<TextView>(R.id.txtAll)?.setTextColor(
                    PriceFormatter.getColorFromAttr(
                        requireContext(),
                        R.attr.unselectedOrderTypeText
                    )
                )

                // The selected pair for this branch is the rounded_corner_selected_order_type
                // background plus the color resolved from the selectedOrderTypeText attribute.
                dialog.findViewById<TextView>(R.id.txtProfit)?.background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.rounded_corner_selected_order_type)
                dialog.findViewById<TextView>(R.id.txtProfit)?.setTextColor(
                    PriceFormatter.getColorFromAttr(
                        requireContext(),
                        R.attr.selectedOrderTypeText
                    )
                )

                dialog.findViewById<TextView>(R.id.txtLoss)?.background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.rounded_corner_unselected_order_type)
                dialog.findViewById<TextView>(R.id.txtLoss)?.setTextColor(
                    PriceFormatter.getColorFromAttr(
                        requireContext(),
                        R.attr.unselectedOrderTypeText
                    )
                )

                dialog.findViewById<TextView>(R.id.txtOpen)?.background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.rounded_corner_unselected_order_type)
                dialog.findViewById<TextView>(R.id.txtOpen)?.setTextColor(
                    PriceFormatter.getColorFromAttr(
                        requireContext(),
                        R.attr.unselectedOrderTypeText
                    )
                )

                dialog.findViewById<TextView>(R.id.txtClose)?.background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.rounded_corner_unselected_order_type)
                dialog.findViewById<TextView>(R.id.txtClose)?.setTextColor(
                    PriceFormatter.getColorFromAttr(
                        requireContext(),
                        R.attr.unselectedOrderTypeText
                    )
                )

                dialog.findViewById<TextView>(R.id.txtLong)?.background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.rounded_corner_unselected_order_type)
                dialog.findViewById<TextView>(R.id.txtLong)?.setTextColor(
                    PriceFormatter.getColorFromAttr(
                        requireContext(),
                        R.attr.unselectedOrderTypeText
                    )
                )

                dialog.findViewById<TextView>(R.id.txtShort)?.background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.rounded_corner_unselected_order_type)
                dialog.findViewById<TextView>(R.id.txtShort)?.setTextColor(
                    PriceFormatter.getColorFromAttr(
                        requireContext(),
                        R.attr.unselectedOrderTypeText
                    )
                )
            }

            "LOSS".toUpperCase() -> {
                // LOSS branch: txtLoss alone is highlighted, and every other label is reset to the
                // unselected look.
                dialog.findViewById<TextView>(R.id.txtAll)?.background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.rounded_corner_unselected_order_type)
                dialog.findViewById<TextView>(R.id.txtAll)?.setTextColor(
                    PriceFormatter.getColorFromAttr(
                        requireContext(),
                        R.attr.unselectedOrderTypeText
                    )
                )

                dialog.findViewById<TextView>(R.id.txtProfit)?.background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.rounded_corner_unselected_order_type)
                dialog.findViewById<TextView>(R.id.txtProfit)?.setTextColor(
                    PriceFormatter.getColorFromAttr(
                        requireContext(),
                        R.attr.unselectedOrderTypeText
                    )
                )

                // The only selected pair in this branch goes to txtLoss. Every other view in the
                // branch uses the unselected drawable and color.
                dialog.findViewById<TextView>(R.id.txtLoss)?.background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.rounded_corner_selected_order_type)
                dialog.findViewById<TextView>(R.id.txtLoss)?.setTextColor(
                    PriceFormatter.getColorFromAttr(
                        requireContext(),
                        R.attr.selectedOrderTypeText
                    )
                )

                dialog.findViewById<TextView>(R.id.txtOpen)?.background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.rounded_corner_unselected_order_type)
                dialog.findViewById<TextView>(R.id.txtOpen)?.setTextColor(
                    PriceFormatter.getColorFromAttr(
                        requireContext(),
                        R.attr.unselectedOrderTypeText
                    )
                )

                dialog.findViewById<TextView>(R.id.txtClose)?.background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.rounded_corner_unselected_order_type)
                dialog.findViewById<TextView>(R.id.txtClose)?.setTextColor(
                    PriceFormatter.getColorFromAttr(
                        requireContext(),
                        R.attr.unselectedOrderTypeText
                    )
                )

                dialog.findViewById<TextView>(R.id.txtLong)?.background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.rounded_corner_unselected_order_type)
                dialog.findViewById<TextView>(R.id.txtLong)?.setTextColor(
                    PriceFormatter.getColorFromAttr(
                        requireContext(),
                        R.attr.unselectedOrderTypeText
                    )
                )

                dialog.findViewById<TextView>(R.id.txtShort)?.background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.rounded_corner_unselected_order_type)
                dialog.findViewById<TextView>(R.id.txtShort)?.setTextColor(
                    PriceFormatter.getColorFromAttr(
                        requireContext(),
                        R.attr.unselectedOrderTypeText
                    )
                )
            }

            "Open".toUpperCase() -> {
                // "Open".toUpperCase() gives "OPEN", so allLabel values such as "open" or "OPEN"
                // land here and txtOpen is highlighted.
                dialog.findViewById<TextView>(R.id.txtAll)?.background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.rounded_corner_unselected_order_type)
                dialog.findViewById<TextView>(R.id.txtAll)?.setTextColor(
                    PriceFormatter.getColorFromAttr(
                        requireContext(),
                        R.attr.unselectedOrderTypeText
                    )
                )

                dialog.findViewById<TextView>(R.id.txtProfit)?.background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.rounded_corner_unselected_order_type)
                dialog.findViewById<TextView>(R.id.txtProfit)?.setTextColor(
                    PriceFormatter.getColorFromAttr(
                        requireContext(),
                        R.attr.unselectedOrderTypeText
                    )
                )

                dialog.findViewById<TextView>(R.id.txtLoss)?.background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.rounded_corner_unselected_order_type)
                dialog.findViewById<TextView>(R.id.txtLoss)?.setTextColor(
                    PriceFormatter.getColorFromAttr(
                        requireContext(),
                        R.attr.unselectedOrderTypeText
                    )
                )

                // txtOpen is the one view in this branch given the selected drawable and color.
                dialog.findViewById<TextView>(R.id.txtOpen)?.background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.rounded_corner_selected_order_type)
                dialog.findViewById<TextView>(R.id.txtOpen)?.setTextColor(
                    PriceFormatter.getColorFromAttr(
                        requireContext(),
                        R.attr.selectedOrderTypeText
                    )
                )

                dialog.findViewById<TextView>(R.id.txtClose)?.background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.rounded_corner_unselected_order_type)
                dialog.findViewById<TextView>(R.id.txtClose)?.setTextColor(
                    PriceFormatter.getColorFromAttr(
                        requireContext(),
                        R.attr.unselectedOrderTypeText
                    )
                )

                dialog.findViewById<TextView>(R.id.txtLong)?.background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.rounded_corner_unselected_order_type)
                dialog.findViewById<TextView>(R.id.txtLong)?.setTextColor(
                    PriceFormatter.getColorFromAttr(
                        requireContext(),
                        R.attr.unselectedOrderTypeText
                    )
                )

                dialog.findViewById<TextView>(R.id.txtShort)?.background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.rounded_corner_unselected_order_type)
                dialog.findViewById<TextView>(R.id.txtShort)?.setTextColor(
                    PriceFormatter.getColorFromAttr(
                        requireContext(),
                        R.attr.unselectedOrderTypeText
                    )
                )
            }

            "Closed".toUpperCase() -> {
                // "Closed".toUpperCase() gives "CLOSED", so allLabel must spell CLOSED, in any
                // case, to reach this branch. The view highlighted here has the id txtClose.
                dialog.findViewById<TextView>(R.id.txtAll)?.background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.rounded_corner_unselected_order_type)
                dialog.findViewById<TextView>(R.id.txtAll)?.setTextColor(
                    PriceFormatter.getColorFromAttr(
                        requireContext(),
                        R.attr.unselectedOrderTypeText
                    )
                )

                dialog.findViewById<TextView>(R.id.txtProfit)?.background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.rounded_corner_unselected_order_type)
                dialog.findViewById<TextView>(R.id.txtProfit)?.setTextColor(
                    PriceFormatter.getColorFromAttr(
                        requireContext(),
                        R.attr.unselectedOrderTypeText
                    )
                )

                dialog.findViewById<TextView>(R.id.txtLoss)?.background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.rounded_corner_unselected_order_type)
                dialog.findViewById<TextView>(R.id.txtLoss)?.setTextColor(
                    PriceFormatter.getColorFromAttr(
                        requireContext(),
                        R.attr.unselectedOrderTypeText
                    )
                )

                dialog.findViewById<TextView>(R.id.txtOpen)?.background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.rounded_corner_unselected_order_type)
                dialog.findViewById<TextView>(R.id.txtOpen)?.setTextColor(
                    PriceFormatter.getColorFromAttr(
                        requireContext(),
                        R.attr.unselectedOrderTypeText
                    )
                )

                // The selected pair for the CLOSED branch is applied to txtClose.
                dialog.findViewById<TextView>(R.id.txtClose)?.background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.rounded_corner_selected_order_type)
                dialog.findViewById<TextView>(R.id.txtClose)?.setTextColor(
                    PriceFormatter.getColorFromAttr(
                        requireContext(),
                        R.attr.selectedOrderTypeText
                    )
                )

                dialog.findViewById<TextView>(R.id.txtLong)?.background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.rounded_corner_unselected_order_type)
                dialog.findViewById<TextView>(R.id.txtLong)?.setTextColor(
                    PriceFormatter.getColorFromAttr(
                        requireContext(),
                        R.attr.unselectedOrderTypeText
                    )
                )

                dialog.findViewById<TextView>(R.id.txtShort)?.background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.rounded_corner_unselected_order_type)
                dialog.findViewById<TextView>(R.id.txtShort)?.setTextColor(
                    PriceFormatter.getColorFromAttr(
                        requireContext(),
                        R.attr.unselectedOrderTypeText
                    )
                )
            }

            "Long".toUpperCase() -> {
                // LONG branch: "long", "Long" and "LONG" all match, and txtLong is the only view
                // highlighted.
                dialog.findViewById<TextView>(R.id.txtAll)?.background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.rounded_corner_unselected_order_type)
                dialog.findViewById<TextView>(R.id.txtAll)?.setTextColor(
                    PriceFormatter.getColorFromAttr(
                        requireContext(),
                        R.attr.unselectedOrderTypeText
                    )
                )

                dialog.findViewById<TextView>(R.id.txtProfit)?.background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.rounded_corner_unselected_order_type)
                dialog.findViewById<TextView>(R.id.txtProfit)?.setTextColor(
                    PriceFormatter.getColorFromAttr(
                        requireContext(),
                        R.attr.unselectedOrderTypeText
                    )
                )

                dialog.findViewById<TextView>(R.id.txtLoss)?.background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.rounded_corner_unselected_order_type)
                dialog.findViewById<TextView>(R.id.txtLoss)?.setTextColor(
                    PriceFormatter.getColorFromAttr(
                        requireContext(),
                        R.attr.unselectedOrderTypeText
                    )
                )

                dialog.findViewById<TextView>(R.id.txtOpen)?.background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.rounded_corner_unselected_order_type)
                dialog.findViewById<TextView>(R.id.txtOpen)?.setTextColor(
                    PriceFormatter.getColorFromAttr(
                        requireContext(),
                        R.attr.unselectedOrderTypeText
                    )
                )

                dialog.findViewById<TextView>(R.id.txtClose)?.background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.rounded_corner_unselected_order_type)
                dialog.findViewById<TextView>(R.id.txtClose)?.setTextColor(
                    PriceFormatter.getColorFromAttr(
                        requireContext(),
                        R.attr.unselectedOrderTypeText
                    )
                )

                // txtLong receives the selected background and the selectedOrderTypeText color.
                dialog.findViewById<TextView>(R.id.txtLong)?.background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.rounded_corner_selected_order_type)
                dialog.findViewById<TextView>(R.id.txtLong)?.setTextColor(
                    PriceFormatter.getColorFromAttr(
                        requireContext(),
                        R.attr.selectedOrderTypeText
                    )
                )

                dialog.findViewById<TextView>(R.id.txtShort)?.background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.rounded_corner_unselected_order_type)
                dialog.findViewById<TextView>(R.id.txtShort)?.setTextColor(
                    PriceFormatter.getColorFromAttr(
                        requireContext(),
                        R.attr.unselectedOrderTypeText
                    )
                )
            }

            "Short".toUpperCase() -> {
                // SHORT branch, the last one tried; a label that has not matched by now leaves the
                // dialog unchanged.
                dialog.findViewById<TextView>(R.id.txtAll)?.background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.rounded_corner_unselected_order_type)
                dialog.findViewById<TextView>(R.id.txtAll)?.setTextColor(
                    PriceFormatter.getColorFromAttr(
                        requireContext(),
                        R.attr.unselectedOrderTypeText
                    )
                )

                dialog.findViewById<TextView>(R.id.txtProfit)?.background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.rounded_corner_unselected_order_type)
                dialog.findViewById<TextView>(R.id.txtProfit)?.setTextColor(
                    PriceFormatter.getColorFromAttr(
                        requireContext(),
                        R.attr.unselectedOrderTypeText
                    )
                )

                dialog.findViewById<TextView>(R.id.txtLoss)?.background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.rounded_corner_unselected_order_type)
                dialog.findViewById<TextView>(R.id.txtLoss)?.setTextColor(
                    PriceFormatter.getColorFromAttr(
                        requireContext(),
                        R.attr.unselectedOrderTypeText
                    )
                )

                dialog.findViewById<TextView>(R.id.txtOpen)?.background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.rounded_corner_unselected_order_type)
                dialog.findViewById<TextView>(R.id.txtOpen)?.setTextColor(
                    PriceFormatter.getColorFromAttr(
                        requireContext(),
                        R.attr.unselectedOrderTypeText
                    )
                )

                dialog.findViewById<TextView>(R.id.txtClose)?.background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.rounded_corner_unselected_order_type)
                dialog.findViewById<TextView>(R.id.txtClose)?.setTextColor(
                    PriceFormatter.getColorFromAttr(
                        requireContext(),
                        R.attr.unselectedOrderTypeText
                    )
                )

                dialog.findViewById<TextView>(R.id.txtLong)?.background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.rounded_corner_unselected_order_type)
                dialog.findViewById<TextView>(R.id.txtLong)?.setTextColor(
                    PriceFormatter.getColorFromAttr(
                        requireContext(),
                        R.attr.unselectedOrderTypeText
                    )
                )

                // txtShort gets the selected pair. It is also the last view written in every
                // branch, so when this branch returns, each of the seven views has been set
                // exactly once.
                dialog.findViewById<TextView>(R.id.txtShort)?.background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.rounded_corner_selected_order_type)
                dialog.findViewById<TextView>(R.id.txtShort)?.setTextColor(
                    PriceFormatter.getColorFromAttr(
                        requireContext(),
                        R.attr.selectedOrderTypeText
                    )
                )
            }
        }
    }
}
