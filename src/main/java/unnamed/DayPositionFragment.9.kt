package unnamed

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import br.com.zbra.androidlinq.Linq
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager
import com.ssbpl.xts.R
import com.solnonex.xts.data.models.group.AbstractExpandableDataProvider
import com.solnonex.xts.data.models.marketData.MarketData
import com.solnonex.xts.data.models.position.PositionList
import kotlinx.android.synthetic.main.fragment_day_position.*
import kotlin.math.absoluteValue

class DayPositionFragment : BaseFragment<FragmentPositionsBinding, PositionsViewModel>(), PositionsView,
    RecyclerViewExpandableItemManager.OnGroupExpandListener,
    RecyclerViewExpandableItemManager.OnGroupCollapseListener {

    private var isDialogOpen = false
    private var dialog: Dialog? = null
    private var selectedGroup: AbstractExpandableDataProvider.Companion.GroupData? = null
    private lateinit var positionsViewModel: PositionsViewModel
    private lateinit var positionExpandableAdapter: PositionExpandableAdapter2
    private var recyclerView: RecyclerView? = null

    @SuppressLint("StaticFieldLeak")
    private var quantityEditText: EditText? = null
    private var descButton: TextView? = null
    private var expandableItemManager: RecyclerViewExpandableItemManager? = null
    private val expandedGroupHolder = IntArray(1)


    override fun getLayoutResId(): Int {
        return R.layout.fragment_day_position
    }

    override fun getTabId(): Int {
        return 85
    }

    override fun updateMarketData(marketData: MarketData?) {
        activity?.runOnUiThread {
            // The update is skipped only when the screen is not ready and there are also no groups
            // to show. If dataProvider holds groups, ticks still apply.
            if (!isAdded || !::positionsViewModel.isInitialized || positionsViewModel.tempDataProvider == null) {
                if (positionsViewModel.dataProvider == null || positionExpandableAdapter.getGroupCount() <= 0) {
                    return@runOnUiThread
                }
            }

            if (!dragging && marketData != null) {
                positionExpandableAdapter.updateMarketData(marketData)

                if (dialog != null) {
                    val updatedData = selectedGroup?.data as PositionList

                    val marketExchange = marketData.exchangeSegment
                    val marketToken = marketData.exchangeInstrumentID
                    // The open dialog is rebound only for a tick about its own position, matched
                    // by exchange segment name and instrument id.
                    if (AppPreferences.lookupExchangeSegment(marketExchange.toString()) == updatedData.exchange && marketToken == updatedData.instrumentID.toLong()) {
                        selectedGroup?.marketData = marketData
                        if (dialog != null && selectedGroup != null && getContext() != null)
                            PositionDialogBinder().bindPositionDataWithMtm(
                                dialog!!,
                                selectedGroup,
                                requireContext(),
                                "DAY"
                            )
                    }
                }
            } else {
                // Updates that arrive while the list is being dragged are queued.
                // PositionsScrollListener replays them once scrolling goes idle.
                pendingMarketData.add(marketData!!)
            }
        }
    }

    override fun showOrderSummary(data: PositionExpandableDataProvider) {
        try {
            if (isAdded) {

                activity?.runOnUiThread {

                    setupRecycler()

                    if (recycler_view_day_position != null) {
                        recycler_view_day_position?.visibility = View.VISIBLE
                        searchLayout?.visibility = View.VISIBLE
                        noPositionDataFound?.visibility = View.GONE
                    }

                    // With no search text and no dialog open, tempDataProvider also takes the new
                    // data and so keeps the full list. Otherwise only dataProvider changes and
                    // tempDataProvider keeps its earlier snapshot.
                    if (searchEditText!!.text.isNullOrEmpty() && !isDialogOpen) {
                        positionsViewModel.dataProvider = data
                        positionsViewModel.tempDataProvider = data
                        positionTabViewModel.enabled = false
                    } else {
                        positionsViewModel.dataProvider = data
                        positionTabViewModel.enabled = true
                    }
                    refreshList()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun clear() {
        if (screenSwipeLayoutPosition != null) {
            screenSwipeLayoutPosition?.isRefreshing = false
        }
        positionsViewModel.setLoading(false)

        recycler_view_day_position?.visibility = View.GONE
        searchLayout?.visibility = View.GONE
        noPositionDataFound?.visibility = View.VISIBLE
    }

    // Keeps only one group expanded at a time.
    override fun onGroupExpand(groupPosition: Int, fromUser: Boolean, payload: Any?) {
        // Only user expansions enforce the single-open-group rule. Programmatic expansions leave
        // the holder untouched.
        if (fromUser) {
            // IntArray(1) starts at 0, so the first user expansion of any other group also
            // collapses group 0.
            if (expandedGroupHolder[0] >= 0 && expandedGroupHolder[0] != groupPosition) {
                expandableItemManager?.collapseGroup(expandedGroupHolder[0])
            }

            expandedGroupHolder[0] = groupPosition

            applyItemOffsets(groupPosition)
        }
    }

    override fun onGroupCollapse(groupPosition: Int, fromUser: Boolean, payload: Any?) {}

    override fun showPositions(positionList: PositionList) {

        // An update for a position not in positionList2 falls through to a full reload of day and
        // net positions.
        val position = Linq.from(positionsViewModel.positionList2)
            .where(PositionMatchPredicate(positionList))
            .firstOrDefault() as PositionList?

        if (position != null) {
            for (i in 0 until positionsViewModel.dataProvider!!.getGroupCount()) {
                val item = positionsViewModel.dataProvider!!.getGroupItem(i).data as PositionList

                if (item.exchange == positionList.exchange && item.exchange == positionList.exchange && item.instrumentID == positionList.instrumentID && item.productType == positionList.productType) {
                    // The incoming object replaces the row, so scaling, prices, symbol and MTM
                    // figures are carried over from the existing row. Its other fields, such as
                    // quantities, come from the update.
                    positionList.decimalDisplace = item.decimalDisplace
                    positionList.quantityMultiplier = item.quantityMultiplier
                    positionList.priceNumerator = item.priceNumerator
                    positionList.priceDenominator = item.priceDenominator
                    positionList.lastPrice = item.lastPrice
                    positionList.close = item.close
                    positionList.bep = item.bep
                    positionList.symbol = item.symbol
                    positionList.realizedMTM = item.realizedMTM
                    positionList.unrealizedMTM = item.unrealizedMTM
                    positionList.realizedNetMTM = item.realizedNetMTM
                    positionList.unrealizedNetMTM = item.unrealizedNetMTM

                    positionsViewModel.dataProvider!!.getGroupItem(i).data = positionList
                    positionExpandableAdapter.notifyDataSetChanged()

                    // Only the first matching row is replaced.
                    break
                }
            }

            // The dialog holds its own reference to the selected group, so that group is updated
            // and rebound separately from the list.
            if (dialog != null) {
                val item = selectedGroup!!.data as PositionList

                if (item.exchange == positionList.exchange && item.exchange == positionList.exchange
                    && item.instrumentID == positionList.instrumentID && item.productType == positionList.productType
                ) {
                    positionList.decimalDisplace = item.decimalDisplace
                    positionList.quantityMultiplier = item.quantityMultiplier
                    positionList.priceNumerator = item.priceNumerator
                    positionList.priceDenominator = item.priceDenominator
                    positionList.lastPrice = item.lastPrice
                    positionList.close = item.close
                    positionList.bep = item.bep
                    positionList.symbol = item.symbol
                    positionList.realizedMTM = item.realizedMTM
                    positionList.unrealizedMTM = item.unrealizedMTM
                    positionList.realizedNetMTM = item.realizedNetMTM
                    positionList.unrealizedNetMTM = item.unrealizedNetMTM

                    selectedGroup!!.data = positionList

                    PositionDialogBinder().bindPositionDataWithMtm(
                        dialog!!,
                        selectedGroup,
                        requireContext(),
                        "DAY"
                    )
                }
            }
        } else {
            positionsViewModel.loadDayAndNetPositions(false)
        }
    }

    override fun addGroup(item: AbstractExpandableDataProvider.Companion.GroupData) {
        val positionItem = item.data as PositionList
        val fragment = PlaceOrderFragment()
        var netPosition = false
        val bundle = Bundle()

        // When open buy quantity is at least open sell quantity, the exit form is prefilled with
        // the absolute net quantity. For example, a quantity of -25.0 becomes "25". Otherwise no
        // quantity is passed.
        if (positionItem.openBuyQuantity!!.toInt() >= positionItem.openSellQuantity.toInt()) {
            netPosition = true
            bundle.putString(
                "quantity",
                NumberFormatter.toNumericString(positionItem.quantity!!).toDouble().absoluteValue.toInt().toString()
            )
        }

        // Exiting always opens a SELL order at the last traded price.
        bundle.putString("OrderType", "SELL")
        bundle.putString("ProductType", positionItem.productType)
        bundle.putInt("exchangeSegment", item.marketData!!.exchangeSegment)
        bundle.putLong(
            "exchangeInstrumentID",
            item.marketData!!.exchangeInstrumentID
        )
        bundle.putString(
            "entryPrice",
            item.marketData!!.touchline.lastTradedPrice.toString()
        )

        // The zero-quantity check applies only in the prefilled branch. Then a toast is shown
        // instead of opening the order screen.
        if (netPosition && positionItem.quantity == "0") {
            val message = resources.getString(R.string.net_quantity_is_zero_can_not_exit_position)
            ToastHelper.showToast(message, requireContext())
        } else {
            fragment.setArguments(bundle)
            val fragmentTransaction =
                activity?.getSupportFragmentManager()?.beginTransaction()
            fragmentTransaction?.replace(R.id.container, fragment)
            fragmentTransaction?.addToBackStack(DayPositionFragment::class.java.name)
            fragmentTransaction?.commit()
        }
    }

    // Market data received while the list is dragged is buffered and replayed once scrolling stops.
    inner class PositionsScrollListener : RecyclerView.OnScrollListener() {

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {

            when (newState) {
                RecyclerView.SCROLL_STATE_IDLE -> {
                    // dragging must be cleared before the replay. updateMarketData runs inline
                    // here on the UI thread, and with the flag still set every replayed item would
                    // be queued again.
                    dragging = false
                    if (pendingMarketData.isNotEmpty()) {
                        for (index in 0 until pendingMarketData.size) {
                            updateMarketData(pendingMarketData[index])
                        }
                        // A fresh list replaces the buffer after the replay, so each queued tick
                        // is applied once.
                        pendingMarketData = ArrayList()
                    }
                }
                RecyclerView.SCROLL_STATE_DRAGGING -> {
                    dragging = true
                }
            }
        }
    }

    companion object {

        /**
         * These choices live in the companion object, so every instance shares them and they
         * outlive any single fragment.
         */
        private var dayWiseOrderBy: String = SellBuySeperator.SymbolFirst

        private var dayWiseSortBy: String = SortOrder.Asc

        private var dayWiseFilter: String = FilterBy.All

        fun getFirstKey(): String {
            return dayWiseOrderBy
        }

        fun refreshItem(order_by: String) {
            dayWiseOrderBy = order_by
        }

        fun getSortBy(): String {
            return dayWiseSortBy
        }

        fun setSortBy(sort_by: String) {
            dayWiseSortBy = sort_by
        }

        fun clearItem(filter: String) {
            dayWiseFilter = filter
        }
    }
}
