package unnamed

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager
import com.ssbpl.xts.R
import com.solnonex.xts.data.models.group.AbstractExpandableDataProvider.Companion.GroupData
import com.solnonex.xts.data.models.marketData.MarketData
import com.solnonex.xts.data.models.position.DayAndNetPositionResponse
import com.solnonex.xts.data.models.position.PositionDetailsModel
import com.solnonex.xts.data.models.position.PositionList
import com.solnonex.xts.data.models.search.Instrument
import com.solnonex.xts.data.models.subscription.MarketDataQuotesResponse
import com.solnonex.xts.ui.spinner.DynamicWidthSpinner
import com.solnonex.xts.ui.textView.IconTextView
import com.solnonex.xts.view.main.MainActivity
import java.util.Locale

class DayPositionFragment : BaseFragment<FragmentPositionsBinding, PositionsViewModel>(),
    PositionsView, RecyclerViewExpandableItemManager.OnGroupExpandListener, RecyclerViewExpandableItemManager.OnGroupCollapseListener {
    companion object Companion {
        /**
         * Companion fields are shared by every instance of this fragment, so the last
         * applySelection call wins for all of them.
         */
        @JvmField
        var firstSelection: String? = null
        @JvmField
        var secondSelection: String? = null
        /**
         * These are lateinit, so getSortBy and getFirstKey throw
         * UninitializedPropertyAccessException if read before setSortBy or refreshItem has run.
         */
        private lateinit var dayWiseOrderBy: String
        private lateinit var dayWiseSortBy: String
        private lateinit var dayWiseFilter: String
        fun refreshItem(s: String) {
            dayWiseOrderBy = s
        }

        fun setSortBy(s: String) {
            dayWiseSortBy = s
        }

        fun clearItem(s: String) {
            dayWiseFilter = s
        }

        fun getSortBy(): String {
            return dayWiseSortBy
        }

        fun getFirstKey(): String {
            return dayWiseOrderBy
        }
    }

    private var isReady = false
    lateinit var positionsViewModel: PositionsViewModel
    lateinit var positionTabViewModel: PositionTabViewModel
    private var recyclerView: RecyclerView? = null
    var searchEditText: EditText? = null
    private lateinit var holdingsViewModel: InputValidator
    private var savedSate: Bundle? = null

    inner class ScrollListener : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            when (newState) {
                // Only the dragging and idle states change anything; settling leaves the queue
                // untouched.
                RecyclerView.SCROLL_STATE_DRAGGING -> isDragging = true
                RecyclerView.SCROLL_STATE_IDLE -> {
                    isDragging = false
                    if (pendingMarketData.isNotEmpty()) {
                        // Queued updates are applied in index order once scrolling stops, then the
                        // queue is swapped for a new empty list so none is applied twice.
                        for (i in pendingMarketData.indices) {
                            updateMarketData(pendingMarketData[i])
                        }
                        pendingMarketData = arrayListOf()
                    }
                }
            }
        }
    }

    override fun removeGroup(item: GroupData) {
        val positionList =
            (item.getData() as PositionList)
        val mainActivity: MainActivity = requireContext() as MainActivity
        val fragment = PositionDetailsFragment()
        val bundle = Bundle()
        bundle.putLong("exchangeInstrumentID", positionList.getInstrumentID().toLong())
        bundle.putInt(
            "exchangeSegment",
            AppPreferences.getExchangeSegmentId(positionList.getExchange())!!.toInt()
        )
        fragment.arguments = bundle
        mainActivity.supportFragmentManager.beginTransaction().run {
            replace(R.id.container, fragment)
            // The back-stack entry is named after the details class, so Back returns to this list.
            addToBackStack(PositionDetailsFragment::class.java.name)
            commit()
        }
    }

    fun attachPositionTabViewModel(positionTabViewModel: PositionTabViewModel) {
        this.positionTabViewModel = positionTabViewModel
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        positionsViewModel.setNavigator(this)
        savedSate = savedInstanceState
        // Any exception here skips all later setup, including the listeners, and is only printed.
        try {
            searchEditText = activity?.findViewById(R.id.autoCompleteSearchInstrumentDay)
            activity?.findViewById<Toolbar>(ViewIds.toolbar)?.visibility = View.VISIBLE
            activity?.findViewById<DynamicWidthSpinner>(ViewIds.marketSpinner)?.visibility = View.GONE
            ((activity as MainActivity).findCachedView(ViewIds.icon_MarketStatus) as IconTextView).visibility =
                View.GONE
            ((activity as MainActivity).findCachedView(
                ViewIds.layoutNotification
            ) as ConstraintLayout).visibility = View.VISIBLE
            ((activity as MainActivity).findCachedView(ViewIds.icon_watchlist_setting) as IconTextView).visibility =
                View.GONE
            positionsViewModel.setLoading(true)
            requireActivity().window.setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
            )
            setupRecyclerView()
            holdingsViewModel = InputValidator(requireContext())
            configureSwipeRefresh(view)
            // Set only after the list and swipe refresh are configured.
            isReady = true
            observeCloseCheckbox()
            searchEditText?.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    // A field holding exactly one space reloads the unfiltered list.
                    if (searchEditText!!.text.toString() == " ") {
                        positionsViewModel.setDataProvider(positionsViewModel.getDataProvider())
                        positionExpandableAdapter.refresh()
                    }
                }

                override fun afterTextChanged(s: Editable?) {
                    val searchText: String = searchEditText!!.text.toString()
                    // Pending entries are dropped on every edit, including edits that end up not
                    // filtering.
                    if (positionsViewModel.getPendingList().isNotEmpty()) {
                        positionsViewModel.getPendingList().clear()
                    }
                    if (searchText.isNotEmpty()) {
                        (findCachedView(ViewIds.icon_close_search) as IconTextView).visibility =
                            View.VISIBLE
                        positionTabViewModel.setEnabled(true)
                    } else {
                        (findCachedView(ViewIds.icon_close_search) as IconTextView).visibility =
                            View.GONE
                        positionTabViewModel.setEnabled(false)
                    }
                    // Filter by trading symbol, exchange or product type once two non-blank characters are typed
                    if (searchText.length >= 2 && searchText[0].toString() != " " &&
                        searchText[1].toString() != " "
                    ) {
                        val positionList = arrayListOf<PositionList>()
                        val marketData = arrayListOf<MarketData>()
                        val instruments = arrayListOf<Instrument>()
                        // The match is a case-insensitive substring test on symbol, exchange or
                        // product type, so "nf" keeps a "NIFTY" row. Both sides are uppercased
                        // with the default locale.
                        for (i in 0 until positionsViewModel.getDataProvider()!!.getGroupCount()) {
                            val position =
                                positionsViewModel.getDataProvider()!!.getGroupItem(i)
                                    .getData() as PositionList
                            val tradingSymbol =
                                position.getTradingSymbol().uppercase(Locale.getDefault())
                            if (tradingSymbol.contains(
                                    searchText.uppercase(Locale.getDefault())
                                ) || position.getExchange().uppercase(Locale.getDefault()).contains(
                                    searchText.uppercase(Locale.getDefault())
                                ) || position.getProductType().uppercase(Locale.getDefault()).contains(
                                    searchText.uppercase(Locale.getDefault())
                                )
                            ) {
                                positionList.add(position)
                                // A matching row with no market data throws here, because of the
                                // non-null assertion.
                                marketData.add(
                                    positionsViewModel.getDataProvider()!!.getGroupItem(i)
                                        .getMarketData()!!
                                )
                                instruments.add(
                                    Instrument(
                                        positionsViewModel.getDataProvider()!!.getGroupItem(i)
                                            .getMarketData()?.getExchangeSegment()!!,
                                        positionsViewModel.getDataProvider()!!.getGroupItem(i)
                                            .getMarketData()?.getExchangeInstrumentID().toString()
                                    )
                                )
                            }
                        }
                        val marketDataQuotesResponse =
                            MarketDataQuotesResponse(1502, instruments, marketData)
                        val positionsResponse =
                            DayAndNetPositionResponse(
                                positionList
                            )
                        positionsViewModel.setDataProvider(
                            PositionExpandableDataProvider(
                                PositionDetailsModel(
                                    marketDataQuotesResponse, positionsResponse
                                )
                            )
                        )
                    } else {
                        positionsViewModel.setDataProvider(positionsViewModel.getDataProvider())
                    }
                    // The group notice is shown only when the temp provider has at least one
                    // group; otherwise totals are reset.
                    if (positionsViewModel.getTempDataProvider() != null && positionsViewModel.getTempDataProvider()!!
                            .getGroupCount() > 0
                    ) {
                        positionsViewModel.showGroupNotice(positionsViewModel.getTempDataProvider()!!)
                    } else {
                        positionsViewModel.resetTotals()
                    }
                    positionExpandableAdapter.refresh()
                }
            })
            (findCachedView(ViewIds.icon_close_search) as IconTextView).setOnClickListener {
                searchEditText!!.text.clear()
                positionTabViewModel.setEnabled(false)
                positionsViewModel.setDataProvider(positionsViewModel.getDataProvider())
                positionExpandableAdapter.refresh()
                (findCachedView(ViewIds.icon_close_search) as IconTextView).visibility = View.GONE
                // The non-null assertion throws if the loading observable was never given a value.
                // False shows square-off-all; true shows selective square-off instead.
                if (!positionsViewModel.getLoadingObservable().value!!) {
                    activity?.findViewById<Button>(ViewIds.buttonSquareOffAll)?.visibility =
                        View.VISIBLE
                    activity?.findViewById<Button>(ViewIds.buttonSelectiveSquareOff)?.visibility =
                        View.GONE
                } else {
                    activity?.findViewById<Button>(ViewIds.buttonSquareOffAll)?.visibility =
                        View.GONE
                    activity?.findViewById<Button>(ViewIds.buttonSelectiveSquareOff)?.visibility =
                        View.VISIBLE
                }
            }
            (findCachedView(ViewIds.icon_close_chk) as IconTextView).setOnClickListener {
                positionsViewModel.getLoadingObservable().value = false
                positionExpandableAdapter.refresh()
                // The tab is enabled only while the search field has text.
                if (!positionsViewModel.getLoadingObservable().value!!) {
                    if (searchEditText?.text.toString().isNotEmpty()) {
                        positionTabViewModel.setEnabled(true)
                    } else {
                        positionTabViewModel.setEnabled(false)
                    }
                } else {
                    positionTabViewModel.setEnabled(false)
                }
            }
            (findCachedView(ViewIds.iconSortBy) as ImageView).setOnClickListener {
                // With no provider, a toast is shown and no refresh is attempted.
                if (positionsViewModel.getDataProvider() == null) {
                    showToast(R.string.noDataAvailable, null)
                    return@setOnClickListener
                }
                invokeRefreshAll()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun configureSwipeRefresh(view: View) {
        SwipeRefreshHelper.setupSwipeRefresh(
            requireContext(),
            view,
            R.id.screenSwipeLayoutPosition,
            findCachedView(ViewIds.coordinatorLayoutPosition) as CoordinatorLayout,
            SwipeRefreshLayout.OnRefreshListener {
                refreshPending = false
                // Resets the filter to "ALL" and empties the search before reloading, so the
                // reload is not narrowed by a stale query.
                clearItem("ALL")
                // Clearing the text also fires the watcher above, which restores the full provider
                // and hides the close icon.
                searchEditText?.text?.clear()
                positionsViewModel.getPendingList().clear()
                positionsViewModel.loadPositions(false)
            }
        )
    }

    override fun showProgress() {
        val view = DialogHelper.createMessageView(
            requireContext(),
            resources.getString(R.string.position_conversion_request_sent),
            getString(R.string.btnOk),
            "",
            0,
            8
        )
        val alertDialog = DialogHelper.createDialog(requireContext(), false, view)

        view.findViewById<IconTextView>(ViewIds.btnClose)
            .setOnClickListener { alertDialog.dismiss() }
        // OK reloads the positions; the close icon only dismisses.
        view.findViewById<Button>(ViewIds.buttonOK).setOnClickListener {
            alertDialog.dismiss()
            positionsViewModel.loadPositions(false)
        }
    }

    fun applySelection(pair: Pair<String?, String?>) {
        // If either value is null, nothing is stored or applied, and the previous selections stay.
        if (pair.first != null && pair.second != null) {
            firstSelection = pair.first
            secondSelection = pair.second
            applyFirstSelection(firstSelection)
            applySecondSelection(secondSelection)
        }
    }
}
