/*
 * Fragment that shows one scanner's result list and serves as the view its presenter calls back.
 * onViewCreated reads the arguments, configures the presenter and requests market data and scanner
 * results; the presenter answers through setListener, which builds the expandable list, or through
 * showEmptyView. Row actions return as GroupView4 callbacks: two open the order screen with BUY or
 * SELL, one opens the chart, and one starts a two-step watchlist add that keeps the row in
 * watchlistItem until updateGroupLive shows the group picker. Arguments never overwrite a
 * selection already applied to this instance.
 */
package unnamed

import android.app.AlertDialog
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import br.com.zbra.androidlinq.Linq
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager
import com.ssbpl.xts.R
import com.solnonex.xts.data.local.db.entity.GroupEntity
import com.solnonex.xts.data.models.group.AbstractExpandableDataProvider
import com.solnonex.xts.data.models.group.Group
import com.solnonex.xts.data.models.group.GroupLiveResponse
import com.solnonex.xts.data.models.group.SymbolLiveResponse
import com.solnonex.xts.data.models.marketData.MarketData
import com.solnonex.xts.view.main.MainActivity
import javax.inject.Inject

/**
 * One page of ScannerTabsFragment: the instruments a scanner returns (POST marketdata/scanner/) for the heading,
 * sub-heading, filter and exchange in its arguments, with buy, sell, quote and add-to-watchlist on each row.
 * ScannerTabsFragment reloads it through applySelection when the exchange, group or filter changes.
 */
class ScannerListFragment : BaseFragment<FragmentScannerDetailBinding, ScannerGroupPresenter>(), GroupView4 {

    @Inject
    lateinit var mViewModelFactory: ViewModelProvider.Factory
    lateinit var scannerListViewModel: ScannerGroupPresenter

    private var scannerHeading: String = ""
    private var scannerSubHeading: String = ""
    private var scannerFilter: String = ""
    /**
     * Exchange 1 and group ALL are what loadScanner sends when neither the arguments nor
     * applySelection supply values.
     */
    private var exchangeCode: Int = 1
    private var segmentGroup: String = "ALL"
    /**
     * Once true, onViewCreated keeps exchangeCode and scannerFilter instead of rereading the
     * arguments, so a selection applied before the view exists wins.
     */
    private var selectionSet = false
    private var itemManager: RecyclerViewExpandableItemManager? = null
    private var scannerDetailAdapter: ScannerDetailAdapter? = null
    /**
     * Set by showGroupPrompt and read by updateGroupLive; while it is null a group response shows
     * no dialog.
     */
    private var watchlistItem: AbstractExpandableDataProvider.Companion.GroupData? = null

    override fun getBindingVariable(): Int = 98

    override fun getLayoutId(): Int = R.layout.fragment_scanner_detail

    override fun createViewModel(): ScannerGroupPresenter {
        // mViewModelFactory must be injected before this runs, or the lateinit access throws; the
        // presenter is kept for the callbacks below.
        scannerListViewModel = ViewModelProviders.of(this, mViewModelFactory).get(ScannerGroupPresenter::class.java)
        return scannerListViewModel
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Attached before any load, so the results that arrive through the view methods below have
        // a target.
        scannerListViewModel.attachView(this)
        arguments?.let {
            scannerHeading = it.getString("Scanner Heading") ?: ""
            scannerSubHeading = it.getString("Scanner Sub Heading") ?: ""
            if (!selectionSet) {
                scannerFilter = it.getString("Scanner Filter") ?: ""
                exchangeCode = it.getInt("EXCHANGE", 1)
                selectionSet = true
            }
        }
        // The presenter's scanner type is the heading and its pivot the sub-heading (R3..S3), as the adapter and
        // the pivot sort read them.
        scannerListViewModel.scannerType = scannerHeading
        scannerListViewModel.pivotType = scannerSubHeading
        // Market data is requested before the scanner list; the list itself appears only when the
        // presenter calls setListener or showEmptyView.
        scannerListViewModel.loadMarketData()
        loadScanner()
    }

    /**
     * Called by ScannerTabsFragment with the selected exchange code, filter (scanner type spinner or the near
     * circuit check) and exchange group.
     */
    fun applySelection(exchange: Int, filter: String, group: String) {
        exchangeCode = exchange
        scannerFilter = filter
        segmentGroup = group
        selectionSet = true
        // Before the view exists or after it is destroyed only the fields change; onViewCreated
        // then loads with them because selectionSet is true.
        if (this::scannerListViewModel.isInitialized && view != null) loadScanner()
    }

    private fun loadScanner() {
        // Every load sends the current fields, so applySelection and onViewCreated produce the
        // same request for the same state.
        scannerListViewModel.loadScannerResults(true, exchangeCode, scannerTypeKey(), segmentGroup, scannerSubHeading, scannerFilter)
    }

    /**
     * The scanner type the server knows for the heading: the session's scanner type that the heading's filter
     * (the same filters ScannerFragment picks the headings with) matches.
     */
    private fun scannerTypeKey(): String {
        // Headings not listed here fall to HighLowBuildUpFilter.
        val filter = when (scannerHeading) {
            "Top Gainers/Losers" -> TopGainerLoserFilter
            "Circuit Breaker", "Near Circuit Breaker" -> CircuitBreakerFilter
            "Open = High/Low" -> OpenEqualFilter
            "Intraday Recovery/Fall" -> IntradayRecoveryFilter
            "Rise/Fall" -> RiseAndFallFilter
            "Near 52W High/Low" -> Near52WeekFilter
            "High/Low Breach" -> HighLowBreachFilter
            "Resistance & Support" -> ResistanceSupportFilter
            "Volume Shocker" -> VolumeShockerFilter
            "Spread Change" -> SpreadChangeFilter
            else -> HighLowBuildUpFilter
        }
        // If no session scanner type matches the filter, including when the list is empty, the
        // heading itself is sent as the type.
        return Linq.from(SessionConfig.getScannerTypes()).where(filter).firstOrDefault() ?: scannerHeading
    }

    override fun setListener(scannerListener: ScannerDetailDataProvider?) {
        // Stored on the presenter before the adapter, which receives the presenter, is created.
        scannerListViewModel.dataProvider = scannerListener
        // Reverses an earlier showEmptyView, since the same views serve repeated loads.
        requireView().findViewById<ConstraintLayout>(R.id.noDataFound).visibility = View.GONE
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerViewScanner)
        recyclerView.visibility = View.VISIBLE
        // Each result set gets a fresh item manager; the old one is released first so it lets go
        // of the RecyclerView.
        itemManager?.release()
        // null means no saved expansion state is restored, so groups start in the manager's
        // default state.
        itemManager = RecyclerViewExpandableItemManager(null)
        scannerDetailAdapter = ScannerDetailAdapter(scannerListViewModel, requireContext())
        recyclerView.layoutManager = LinearLayoutManager(context)
        // The expandable adapter works only wrapped by the manager; setting scannerDetailAdapter
        // directly would skip group and child handling.
        recyclerView.adapter = itemManager!!.createWrappedAdapter(scannerDetailAdapter!!)
        itemManager!!.attachRecyclerView(recyclerView)
    }

    override fun showEmptyView() {
        // The view is null-checked because the presenter can report after the view is destroyed;
        // then nothing happens.
        view?.findViewById<RecyclerView>(R.id.recyclerViewScanner)?.visibility = View.GONE
        view?.findViewById<ConstraintLayout>(R.id.noDataFound)?.visibility = View.VISIBLE
    }

    override fun showTitle(title: String) {
        // Only logged; this page shows no title of its own.
        AppLogger.log("Scanner updated at $title")
    }

    override fun updateMarketData(marketData: MarketData) {
        scannerDetailAdapter?.updateMarketData(marketData)
    }

    override fun showGroupRemoved(groupData: AbstractExpandableDataProvider.Companion.GroupData) {
        // Routed to the order screen as a BUY order.
        openOrder(groupData, "BUY")
    }

    override fun showGroupEdit(groupData: AbstractExpandableDataProvider.Companion.GroupData) {
        // Routed to the order screen as a SELL order.
        openOrder(groupData, "SELL")
    }

    /**
     * Add to watchlist: the user's groups are loaded and offered; the pick adds the scrip to that group.
     */
    override fun showGroupPrompt(groupData: AbstractExpandableDataProvider.Companion.GroupData) {
        watchlistItem = groupData
        // The groups come back through updateGroupLive, which shows the picker.
        scannerListViewModel.loadLiveGroups()
    }

    override fun showGroupAdded(groupData: AbstractExpandableDataProvider.Companion.GroupData) {
        val bundle = Bundle()
        // Opens the chart for the row's instrument; the !! calls throw if the row lacks instrument
        // data, segment or id.
        bundle.putLong("exchangeInstrumentID", groupData.instrumentData!!.exchangeInstrumentID!!)
        bundle.putInt("exchangeSegment", groupData.instrumentData!!.exchangeSegment!!)
        val fragment = ChartFragment()
        fragment.arguments = bundle
        // With no activity the chain stops and nothing is committed.
        activity?.supportFragmentManager?.beginTransaction()
            ?.replace(R.id.container, fragment)
            ?.addToBackStack(ChartFragment::class.java.name)
            ?.commit()
    }

    override fun updateGroupLive(result: GroupLiveResponse) {
        // Without a pending row the response is ignored.
        val item = watchlistItem ?: return
        // Dialog items are the group names in response order, so which indexes straight into
        // names.
        val names = result.groupList.map { it.groupName }.toTypedArray()
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.lbl_select_watchlist)
            .setItems(names) { dialog, which ->
                dialog.dismiss()
                val instrument = item.instrumentData!!
                // Only segment and instrument id come from the row; the other constructor values
                // are fixed.
                val scrip = ScripInfo(0, 0, 0, instrument.exchangeSegment!!, instrument.exchangeInstrumentID!!, "", 0)
                // The chosen group is sent by its name, with the user id from the presenter's data
                // manager.
                scannerListViewModel.addScripToGroup(scrip, scannerListViewModel.dataManager.getUserId(), names[which])
            }
            .show()
    }

    override fun showSymbol(scripInfo: ScripInfo, exSeg: String) {
        // The message is formatted with exSeg only; scripInfo is not read.
        showMessage(getString(R.string.msg_added_to_watchlist, exSeg))
    }

    override fun selectGroup(groupPosition: Int) {
        // groupPosition is used as a string resource id, so a value that is not an R.string id
        // throws Resources.NotFoundException.
        showMessage(getString(groupPosition))
    }

    override fun showMessage(title: String) {
        // Without a view the message is dropped.
        view?.findViewById<CoordinatorLayout>(R.id.coordinatorLayoutScannerDetails)?.let {
            SnackbarHelper.showSnackbar(requireContext(), it, title)
        }
    }

    override fun showError(title: String, message: String) {
        // Only the title is shown; message is not displayed.
        showMessage(title)
    }

    private fun openOrder(groupData: AbstractExpandableDataProvider.Companion.GroupData, orderType: String) {
        // Throws if the row has no instrument data, or if its segment or instrument id is null.
        val instrument = groupData.instrumentData!!
        val bundle = Bundle()
        bundle.putLong("exchangeInstrumentID", instrument.exchangeInstrumentID!!)
        bundle.putInt("exchangeSegment", instrument.exchangeSegment!!)
        bundle.putString("OrderType", orderType)
        // The numeric segment is passed as text to SessionConfig, which returns the segment string
        // the order screen reads.
        bundle.putString("exchangeSegmentString", SessionConfig.getExchangeSegmentSafe(instrument.exchangeSegment.toString()))
        bundle.putString("navigationScreenName", PlaceOrderFragment::class.java.name)
        val placeOrderFragment = PlaceOrderFragment()
        // The transaction below casts context to MainActivity, so another host activity, or a
        // detached fragment with null context, makes the cast throw.
        placeOrderFragment.arguments = bundle
        (context as MainActivity).supportFragmentManager.beginTransaction()
            .replace(R.id.container, placeOrderFragment)
            .addToBackStack(null)
            .commit()
    }

    /**
     * These GroupView4 callbacks have no use on this page and are left empty.
     */
    override fun showItems(groups: List<GroupEntity>) {}

    override fun hideLoading() {
        // Clears the presenter's loading flag rather than hiding a view directly.
        scannerListViewModel.setLoading(false)
    }

    override fun showGroupDetails(groupData: AbstractExpandableDataProvider.Companion.GroupData?) {}

    override fun updateGroupSymbols(groupData: Group, symbolLiveResponse: SymbolLiveResponse, confirmationText: String) {}

    override fun selectGroupByName(groupPosition: Int, groupName: String) {}

    override fun onDestroyView() {
        // The item manager holds the RecyclerView, so it is released with the view; setListener
        // builds a new one on the next result.
        itemManager?.release()
        itemManager = null
        super.onDestroyView()
    }
}
