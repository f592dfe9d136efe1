/*
 * Shows the net-wise positions and turns taps on them into square-offs or new orders.
 * PositionsViewModel delivers a full PositionExpandableDataProvider to showPositionDetails, which
 * keeps it as tempDataProvider; filter builds a smaller provider from the matching rows, and
 * showList makes whichever is shown the view model's dataProvider, with a new adapter and item
 * manager. Loading starts only when the tab is visible and its view is built, and again on each
 * resume. dayPositionList holds the rows picked for selective square-off and loadingState is read
 * as the picked state; both reset after an acknowledged request or a cancelled pick.
 */
package unnamed

import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager
import com.solnonex.xts.data.models.group.AbstractExpandableDataProvider.Companion.GroupData
import com.solnonex.xts.data.models.marketData.MarketData
import com.solnonex.xts.data.models.position.DayAndNetPositionResponse
import com.solnonex.xts.data.models.position.PositionDetailsModel
import com.solnonex.xts.data.models.position.PositionList
import com.solnonex.xts.data.models.search.Instrument
import com.solnonex.xts.data.models.subscription.MarketDataQuotesResponse
import com.solnonex.xts.ui.textView.IconTextView
import com.ssbpl.xts.R
import javax.inject.Inject
import kotlin.math.abs

/**
 * Net positions, the second tab of PositionTabsFragment: the net-wise list from PositionsViewModel
 * with live prices, search, the details sheet (square off one) and the tab host's square-off-all
 * and selective square-off, which this tab confirms and sends net-wise.
 */
class NetPositionFragment : BaseFragment<FragmentNetPositionBinding, PositionsViewModel>(), PositionsView,
    RecyclerViewExpandableItemManager.OnGroupExpandListener, RecyclerViewExpandableItemManager.OnGroupCollapseListener {

    /**
     * Must be injected before createViewModel runs, since the view model is built from it.
     */
    @Inject
    lateinit var mViewModelFactory: ViewModelProvider.Factory
    lateinit var netPositionViewModel: PositionsViewModel
    /**
     * Set only by attachViewModel; the host must call it before the view starts, because the
     * loadingState observer, filter and the cancel-pick icon all use it.
     */
    lateinit var positionTabViewModel: PositionTabViewModel
    /**
     * Null until onViewCreated; the refresh and acknowledge handlers clear it, which through its
     * watcher re-runs filter with empty text.
     */
    var searchEditText: EditText? = null
    /**
     * Both are rebuilt by every showList, the old manager released before replacement.
     */
    private var adapter: NetPositionsAdapter? = null
    private var itemManager: RecyclerViewExpandableItemManager? = null
    private var dialog: Dialog? = null
    private var selectedGroup: GroupData? = null
    /**
     * Loads need both flags: setUserVisibleHint may arrive before onViewCreated, and onResume may
     * run while the tab is hidden.
     */
    private var isReady = false
    private var isFragmentVisible = false

    override fun getLayoutId(): Int = R.layout.fragment_net_position

    override fun getBindingVariable(): Int = 70

    override fun createViewModel(): PositionsViewModel {
        netPositionViewModel = ViewModelProviders.of(this, mViewModelFactory).get(PositionsViewModel::class.java)
        return netPositionViewModel
    }

    fun attachViewModel(positionTabViewModel: PositionTabViewModel) {
        this.positionTabViewModel = positionTabViewModel
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        netPositionViewModel.attachView(this)
        view.findViewById<RecyclerView>(R.id.recycler_view_net_position).layoutManager = LinearLayoutManager(requireContext())
        // A pull clears the search and the picks and reloads; clearing the text first makes the
        // watcher show the full stored list until new data arrives.
        SwipeRefreshHelper.setupSwipeRefresh(requireContext(), view, R.id.screenSwipeLayoutPosition,
            view.findViewById<CoordinatorLayout>(R.id.coordinatorLayoutPosition)) {
            searchEditText?.text?.clear()
            netPositionViewModel.dayPositionList.clear()
            netPositionViewModel.loadDayAndNetPositions(false)
        }
        // Looked up after the refresh setup, which works because that lambda reads searchEditText
        // only when a refresh happens.
        searchEditText = view.findViewById(R.id.autoCompleteSearchInstrumentNet)
        searchEditText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) = filter(s.toString())
        })
        view.findViewById<IconTextView>(R.id.icon_close_search).setOnClickListener { searchEditText?.text?.clear() }
        // Cancelling the pick resets loadingState and the picked rows, tells the tab host nothing
        // is checked and redraws the rows.
        view.findViewById<IconTextView>(R.id.icon_close_chk).setOnClickListener {
            netPositionViewModel.loadingState.value = false
            netPositionViewModel.dayPositionList.clear()
            positionTabViewModel.setChecked(false)
            adapter?.notifyDataSetChanged()
        }
        // Shows the cancel-pick icon while loadingState is true and mirrors the value to the tab
        // host.
        netPositionViewModel.loadingState.observe(viewLifecycleOwner) { checked ->
            view.findViewById<IconTextView>(R.id.icon_close_chk).visibility = if (checked) View.VISIBLE else View.GONE
            positionTabViewModel.setChecked(checked)
        }
        // Set last, so a visibility change during creation does not load into a half-built screen.
        isReady = true
    }

    @Suppress("DEPRECATION")
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        isFragmentVisible = isVisibleToUser
        if (isFragmentVisible && isReady) netPositionViewModel.loadDayAndNetPositions(true)
    }

    override fun onResume() {
        super.onResume()
        if (isFragmentVisible && isReady) netPositionViewModel.loadDayAndNetPositions(true)
        // These three run on every resume, whether or not the tab is visible.
        netPositionViewModel.loadMarketData()
        netPositionViewModel.fetchPositionDetail()
        netPositionViewModel.fetchAllPositions()
    }

    /** Keeps the rows whose symbol, exchange or product type contains the text (two letters or more). */
    private fun filter(text: String) {
        // Nothing to filter until a first load has stored tempDataProvider; the close icon and tab
        // state then stay as they were.
        val all = netPositionViewModel.tempDataProvider ?: return
        // Tells the tab host whether any search text is entered.
        positionTabViewModel.setEnabled(text.isNotEmpty())
        view?.findViewById<View>(R.id.icon_close_search)?.visibility = if (text.isEmpty()) View.GONE else View.VISIBLE
        // Under two non-blank characters the full list returns: " a " trims to "a" and shows
        // everything.
        if (text.trim().length < 2) {
            showList(all)
            return
        }
        val positions = ArrayList<PositionList>()
        val quotes = ArrayList<MarketData>()
        val instruments = ArrayList<Instrument>()
        for (i in 0 until all.groupCount) {
            val position = all.getGroupItem(i).data as PositionList
            // Matching runs on symbol, exchange and product joined by spaces, so a query can span
            // fields: a row "ABC E1 P1" matches "c e1".
            if ("${position.tradingSymbol} ${position.exchange} ${position.productType}".uppercase().contains(text.trim().uppercase())) {
                positions.add(position)
                // Every matched row must carry market data; a row without it throws here.
                quotes.add(all.getGroupItem(i).marketData!!)
                // The instrument comes from the quote, so the filtered provider holds the same
                // instruments and prices as the rows it keeps.
                instruments.add(Instrument(quotes.last().exchangeSegment, quotes.last().exchangeInstrumentID.toString()))
            }
        }
        // Wrapped in the same response types the full list is built from, so the adapter treats a
        // filtered list like a loaded one.
        showList(PositionExpandableDataProvider(PositionDetailsModel(MarketDataQuotesResponse(1502, instruments, quotes), DayAndNetPositionResponse(positions))))
    }

    private fun showList(provider: PositionExpandableDataProvider) {
        // Ignored once the view is gone, for example when a reply arrives after the screen closes.
        val view = view ?: return
        // dataProvider is what the adapter, live prices and selective square-off read;
        // tempDataProvider keeps the unfiltered list.
        netPositionViewModel.dataProvider = provider
        val empty = provider.groupCount == 0
        view.findViewById<View>(R.id.noPositionDataFound).visibility = if (empty) View.VISIBLE else View.GONE
        val recyclerView = view.findViewById<RecyclerView>(R.id.recycler_view_net_position)
        recyclerView.visibility = if (empty) View.GONE else View.VISIBLE
        // The previous manager is released before a new one attaches to the same RecyclerView, so
        // only one wraps the adapter.
        itemManager?.release()
        itemManager = RecyclerViewExpandableItemManager(null).also {
            it.setOnGroupExpandListener(this)
            it.setOnGroupCollapseListener(this)
            adapter = NetPositionsAdapter(netPositionViewModel, requireContext())
            recyclerView.adapter = it.createWrappedAdapter(adapter!!)
            it.attachRecyclerView(recyclerView)
        }
    }

    override fun showPositionDetails(it: PositionExpandableDataProvider) {
        view?.findViewById<SwipeRefreshLayout>(R.id.screenSwipeLayoutPosition)?.isRefreshing = false
        netPositionViewModel.tempDataProvider = it
        // Re-applies the current search, so a reload keeps the user's filter.
        if (searchEditText?.text.isNullOrEmpty()) showList(it) else filter(searchEditText?.text.toString())
    }

    override fun hideProgress() {
        view?.findViewById<SwipeRefreshLayout>(R.id.screenSwipeLayoutPosition)?.isRefreshing = false
        netPositionViewModel.setLoading(false)
        // Clearing both providers makes showMarketData ignore further ticks and filter return
        // early until the next load.
        netPositionViewModel.tempDataProvider = null
        netPositionViewModel.dataProvider = null
        view?.findViewById<View>(R.id.recycler_view_net_position)?.visibility = View.GONE
        view?.findViewById<View>(R.id.noPositionDataFound)?.visibility = View.VISIBLE
    }

    override fun showMarketData(marketData: MarketData) {
        if (netPositionViewModel.dataProvider != null) adapter?.onMarketDataUpdate(marketData)
    }

    // A position event reloads the net list, whose figures the server recomputes.
    override fun showPositions(positionList: PositionList) = netPositionViewModel.loadDayAndNetPositions(false)

    override fun onGroupExpand(groupPosition: Int, fromUser: Boolean, payload: Any?) {}

    override fun onGroupCollapse(groupPosition: Int, fromUser: Boolean, payload: Any?) {}

    fun squareOffAll() = confirm(getString(R.string.do_you_really_want_to_square_off_all)) {
        netPositionViewModel.squareOffAll(false)
    }

    fun selectiveSquareOff() {
        val picked = netPositionViewModel.dayPositionList
        // Uses the picked rows, copied so clearing dayPositionList later cannot change them; with
        // none picked it takes every row now shown, so a search leaving 3 rows and no picks asks
        // to square off 3, and with no list loaded the count is 0.
        val list = if (picked.isNotEmpty()) ArrayList(picked) else ArrayList((0 until (netPositionViewModel.dataProvider?.groupCount ?: 0))
            .map { netPositionViewModel.dataProvider!!.getGroupItem(it).data as PositionList })
        confirm(String.format(getString(R.string.do_you_really_want_to_square_off_selective_count), list.size.toString())) {
            netPositionViewModel.squareOffSelective(false, list)
        }
    }

    /**
     * Cancel only closes; OK closes the dialog first, then runs the action.
     */
    private fun confirm(message: String, action: () -> Unit) {
        val layout = DialogHelper.createMessageDialogView(requireContext(), message, getString(R.string.square_off_all), "", View.VISIBLE, View.GONE)
        val alert = DialogHelper.showViewDialog(requireContext(), true, layout)
        layout.findViewById<TextView>(R.id.btnClose).setOnClickListener { alert.dismiss() }
        layout.findViewById<Button>(R.id.buttonOK).setOnClickListener {
            alert.dismiss()
            action()
        }
    }

    /**
     * Also stops the refresh spinner, so a failed pull does not leave it spinning.
     */
    private fun message(text: String) {
        view?.findViewById<SwipeRefreshLayout>(R.id.screenSwipeLayoutPosition)?.isRefreshing = false
        view?.findViewById<CoordinatorLayout>(R.id.coordinatorLayoutPosition)?.let {
            SnackbarHelper.showSnackbar(requireContext(), it, text)
        }
    }

    /** Square-off or conversion accepted: the list reloads once the user acknowledges it. */
    private fun sent(text: String) {
        val layout = DialogHelper.createMessageDialogView(requireContext(), text, getString(R.string.btnOk), "", View.VISIBLE, View.GONE)
        val alert = DialogHelper.showViewDialog(requireContext(), false, layout)
        // Acknowledging resets search, pick state and picked rows, then reloads with true, the
        // same flag the visibility load uses.
        layout.findViewById<Button>(R.id.buttonOK).setOnClickListener {
            alert.dismiss()
            searchEditText?.text?.clear()
            netPositionViewModel.loadingState.value = false
            netPositionViewModel.dayPositionList.clear()
            netPositionViewModel.loadDayAndNetPositions(true)
        }
    }

    /**
     * Accepted requests get the acknowledge dialog; rejected ones (onRefresh, showEmpty) only a
     * snackbar, with no reload.
     */
    override fun onSquareOffSuccess() = sent(getString(R.string.Square_off_request_send_successfully))

    override fun onSelectiveSquareOffSuccess() = sent(getString(R.string.Square_off_request_send_successfully))

    override fun showLoading() = sent(getString(R.string.position_conversion_request_sent))

    override fun onRefresh() = message(getString(R.string.square_off_request_not_send))

    override fun showEmpty() = message(getString(R.string.position_conversion_request_not_sent))

    override fun showMessage(message: String) {
        message(message)
        // A plain message also reloads with false, the flag the pull-to-refresh uses.
        netPositionViewModel.loadDayAndNetPositions(false)
    }

    override fun showError(message: String) = message(message)

    override fun showErrorWithCode(message: String, code: String) {
        // Only these two codes clear the session and hand the message to MainActivity's error
        // dialog; the cast requires that host.
        if (code == "e-session-0007" || code == "e-rds-0002") {
            netPositionViewModel.dataManager.clearSession()
            (activity as com.solnonex.xts.view.main.MainActivity).showErrorDialog(message)
        } else {
            message(message)
        }
    }

    /** The details sheet of a position, with its square-off (whole net quantity, net-wise). */
    override fun showGroup(group: GroupData) {
        selectedGroup = group
        dialog = PositionDialogBinder().createPositionDialog(requireContext(), R.layout.bottom_dialog_position, group, "NET")
        dialog?.findViewById<IconTextView>(R.id.iconClose)?.setOnClickListener { dialog?.dismiss() }
        dialog?.findViewById<Button>(R.id.btnSquareOff)?.setOnClickListener {
            val position = group.data as PositionList
            dialog?.dismiss()
            // Squares off the whole net quantity as a positive number: "-25" sends 25.0 and "40"
            // sends 40.0; quantity must be non-null.
            netPositionViewModel.squareOffPosition(false, position.exchange, position.instrumentID.toLong(), position.productType,
                "ExactQty", abs(position.quantity!!.toDouble()), position.statisticsLevel, position.isInterOpPosition)
        }
        dialog?.show()
    }

    /**
     * Three callbacks open the details sheet and two open the order screen, BUY for
     * onGroupSelected and SELL for onGroupUpdated.
     */
    override fun onGroupRemoved(group: GroupData) = showGroup(group)

    override fun onGroupExpanded(group: GroupData) = showGroup(group)

    override fun onGroupSelected(group: GroupData) = openOrder(group, "BUY")

    override fun onGroupUpdated(group: GroupData) = openOrder(group, "SELL")

    override fun onGroupCollapsed(group: GroupData) = showGroup(group)

    private fun openOrder(group: GroupData, side: String) {
        val position = group.data as PositionList
        val fragment = PlaceOrderFragment()
        fragment.arguments = Bundle().apply {
            // A zero quantity is left out; otherwise its magnitude is truncated to a whole number,
            // so "-25" becomes "25" and "12.7" becomes "12".
            if (position.quantity != "0") putString("quantity", abs(position.quantity!!.toDouble()).toInt().toString())
            putString("OrderType", side)
            putString("ProductType", position.productType)
            // These three need the row's market data, so a row without it throws.
            putInt("exchangeSegment", group.marketData!!.exchangeSegment)
            putLong("exchangeInstrumentID", group.marketData!!.exchangeInstrumentID)
            putString("entryPrice", group.marketData!!.touchline.lastTradedPrice.toString())
        }
        // Replacing the container with a back-stack entry lets Back return to the positions.
        activity?.supportFragmentManager?.beginTransaction()?.replace(R.id.container, fragment)
            ?.addToBackStack(NetPositionFragment::class.java.name)?.commit()
    }
}
