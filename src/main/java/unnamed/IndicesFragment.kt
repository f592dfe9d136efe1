/*
 * Shows a list of market indices and keeps it current from live updates. Fragment arguments supply
 * the starting data and the display mode; onViewCreated then builds the list, the header and the
 * exchange picker, observes the view model's market-data LiveData and starts updates, in that
 * order. The shared displayedData list is given to the adapter when it is built and is pushed
 * through marketDataLiveData, whose observer passes it to the view model's updateIndices.
 * Single-instrument updates patch displayedData in place, or are queued while the list is dragged;
 * full data sets replace allMarketData and rebuild the visible list through setupHeader.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import br.com.zbra.androidlinq.Linq
import br.com.zbra.androidlinq.Predicate
import com.google.gson.Gson
import com.ssbpl.xts.R
import com.solnonex.xts.data.models.marketData.MarketData
import com.solnonex.xts.ui.spinner.DynamicWidthSpinner
import com.solnonex.xts.ui.textView.IconTextView
import com.solnonex.xts.view.main.MainActivity
import javax.inject.Inject

class IndicesFragment : BaseFragment<FragmentIndicesBinding, IndicesViewModel>(), IndicesView {
    /**
     * Assigned only in createViewModel. onViewCreated calls that first, because every later step
     * reads this field.
     */
    lateinit var indicesViewModel: IndicesViewModel

    @Inject
    lateinit var mViewModelFactory: ViewModelProvider.Factory
    /**
     * Built in setupRecyclerView with a label and orientation that depend on indicesType.
     */
    lateinit var indicesAdapter: MarketIndicesAdapter
    lateinit var mIndicesBinding: FragmentIndicesBinding
    /**
     * Picks the adapter mode, the list orientation and the filtering path. It is read from
     * "IndicesType" and stays null when that argument is absent.
     */
    var indicesType: String? = null
    /**
     * When true, the header and the basic toolbar are shown and every row of allMarketData is
     * displayed.
     */
    var detailIndices = false
    /**
     * Menu item id passed to applySortOption. Null, like any unknown id, falls back to name
     * ascending.
     */
    var selectedSortId: Int? = null
    /**
     * Counts onItemSelected callbacks rather than holding a position.
     */
    private var spinnerPosition = 0
    /**
     * Set on DRAGGING and cleared only on IDLE, so it stays true while a fling settles.
     */
    private var isScrolling = false
    /**
     * Lets onResume restart updates only after a real onPause, not on the first resume that
     * follows onViewCreated.
     */
    private var isPaused = false
    var marketType: String? = null
    private var exchangeAdapter: ArrayAdapter<String>? = null

    /**
     * Rows currently shown. filterAndSortIndices either refills it or points it at allMarketData
     * or a new list.
     */
    var displayedData = ArrayList<MarketData>()
    /**
     * Full data set from the arguments or from onMarketDataUpdate. All the sortBy methods reorder
     * this list.
     */
    var allMarketData = ArrayList<MarketData>()
    /**
     * Optional INDEX_DATA. When it is non-empty, the non-Indian, non-detail path shows only the
     * rows accepted by MajorIndexPredicate.
     */
    var indexData = ArrayList<MarketData>()
    /**
     * Starts at 1, is overwritten from the arguments, and is changed by the spinner listener.
     */
    private var exchangeSegment = 1
    /**
     * Updates that arrived while dragging, in arrival order.
     */
    private var pendingUpdates = ArrayList<MarketData>()


    companion object {
    }

    override fun getBindingVariable(): Int = 47

    override fun getLayoutId(): Int = R.layout.fragment_indices

    /**
     * Scopes the view model to this fragment through the injected factory and also stores it in
     * indicesViewModel, so the return value and the field are the same instance.
     */
    override fun createViewModel(): IndicesViewModel {
            indicesViewModel =
                ViewModelProviders.of(this, mViewModelFactory)[IndicesViewModel::class.java]
            return indicesViewModel
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        createViewModel().attachView(this)
        mIndicesBinding = getBinding()
        isPaused = false
        // readArguments must run before setupRecyclerView, because indicesType selects the
        // adapter. Registering the observer comes before startUpdates. Any exception skips the
        // remaining steps.
        try {
            readArguments()
            setupRecyclerView()
            setupHeader()
            setupExchangeSpinner()
            observeIndices()
            indicesViewModel.startUpdates()
            AppLogger.log("Indices onViewCreated called ")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Live updates stop whenever the fragment is not in the foreground. onResume starts them
     * again after a pause.
     */
    override fun onPause() {
        super.onPause()
        isPaused = true
        try {
            indicesViewModel.stopUpdates()
            // Hides the basic toolbar that setupHeader shows in detail mode. onResume shows it
            // again only when detailIndices is true.
            val toolbar = (activity as MainActivity).findViewById<Toolbar>(ViewIds.toolbarBasic)
            toolbar.visibility = View.GONE
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onResume() {
        super.onResume()
        if (isPaused) {
            isPaused = false
            try {
                indicesViewModel.startUpdates()
                if (detailIndices) {
                    val toolbar = (activity as MainActivity).findViewById<Toolbar>(ViewIds.toolbarBasic)
                    toolbar.visibility = View.VISIBLE
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * A missing INDICES_MARKET_DATA list throws on the !!, and the catch in onViewCreated then
     * skips all later setup. IndicesType and INDEX_DATA are optional and keep their defaults when
     * absent.
     */
    private fun readArguments() {
        if (arguments != null) {
            marketType = arguments!!.getString("MARKET_TYPE")
            exchangeSegment = arguments!!.getInt("exchangeSegment")
            allMarketData =
                arguments!!.getParcelableArrayList<MarketData>("INDICES_MARKET_DATA")!!
            detailIndices = arguments!!.getBoolean("DETAIL_INDICES")
            if (arguments!!.getString("IndicesType") != null) {
                indicesType = arguments!!.getString("IndicesType")
            }
            if (arguments!!.containsKey("INDEX_DATA")) {
                indexData = arguments!!.getParcelableArrayList<MarketData>("INDEX_DATA")!!
            }
        }
    }

    /**
     * "Indian Indices" gives a vertical list with that label. "Gobal Indices", "Commodity" and
     * "Currency" give a vertical list labelled "Gobal Indices". Any other value, including null,
     * gives a horizontal list with a null label.
     */
    private fun setupRecyclerView() {
        val layoutManager = LinearLayoutManager(context)
        if (indicesType == "Indian Indices") {
            layoutManager.orientation = RecyclerView.VERTICAL
            indicesAdapter = MarketIndicesAdapter(
                "Indian Indices",
                context!!,
                displayedData,
                indicesViewModel
            )
        } else if (indicesType == "Gobal Indices" || indicesType == "Commodity" || indicesType == "Currency") {
            layoutManager.orientation = RecyclerView.VERTICAL
            indicesAdapter = MarketIndicesAdapter(
                "Gobal Indices",
                context!!,
                displayedData,
                indicesViewModel
            )
        } else {
            layoutManager.orientation = RecyclerView.HORIZONTAL
            indicesAdapter = MarketIndicesAdapter(
                null,
                context!!,
                displayedData,
                indicesViewModel
            )
        }
        mIndicesBinding.recyclerViewListIndices.layoutManager = layoutManager
        mIndicesBinding.recyclerViewListIndices.itemAnimator = DefaultItemAnimator()
        mIndicesBinding.recyclerViewListIndices.adapter = indicesAdapter
        mIndicesBinding.recyclerViewListIndices.addOnScrollListener(IndicesScrollListener())
    }


    // Updates that arrive while the list is being dragged are queued and applied once it is idle.
    private inner class IndicesScrollListener : RecyclerView.OnScrollListener() {

        /**
         * When the list settles, the queued updates are replayed through updateMarketData in
         * order. isScrolling is already false by then, so each one is applied rather than queued
         * again, and the queue is then replaced with an empty list.
         */
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            when (newState) {
                RecyclerView.SCROLL_STATE_DRAGGING -> isScrolling = true
                RecyclerView.SCROLL_STATE_IDLE -> {
                    isScrolling = false
                    if (pendingUpdates.isNotEmpty()) {
                        for (i in pendingUpdates.indices) {
                            updateMarketData(pendingUpdates[i])
                        }
                        pendingUpdates = ArrayList()
                    }
                }
            }
        }
    }


    /**
     * Logged-in users always have NSECM and BSECM added; guests get the guest list unchanged. For
     * example, a logged-in user with [MCXFO] and marketType "Equity" gets [MCXFO, NSECM, BSECM],
     * which shows NSE and BSE. A marketType other than Equity or Commodity leaves the spinner
     * empty.
     */
    private fun setupExchangeSpinner() {
        var exchangeSegments = ArrayList<String>()
        val exchangeNames: ArrayList<String>
        if (indicesViewModel.isNotGuest()) {
            exchangeSegments = SessionConfig.getExchangeSegmentNames()
            if (!exchangeSegments.contains("NSECM")) {
                exchangeSegments.add("NSECM")
            }
            if (!exchangeSegments.contains("BSECM")) {
                exchangeSegments.add("BSECM")
            }
        } else {
            exchangeSegments = SessionConfig.getGuestExchangeSegmentNames()
        }
        if (exchangeSegments.contains("NSECM") && marketType == "Equity") {
            exchangeNames = ArrayList()
            exchangeNames.add("NSE")
        } else {
            exchangeNames = ArrayList()
        }
        if (exchangeSegments.contains("BSECM") && marketType == "Equity") {
            exchangeNames.add("BSE")
        }
        if (exchangeSegments.contains("MCXFO") && marketType == "Commodity") {
            exchangeNames.add("MCX")
        }
        if (exchangeSegments.contains("NCDEX") && marketType == "Commodity") {
            exchangeNames.add("NCDEX")
        }
        exchangeAdapter = ArrayAdapter(
            context!!,
            R.layout.spinner_drop_down_item_selected, exchangeNames
        )

        val spinner = requireView().findViewById<DynamicWidthSpinner>(ViewIds.exchangeSpinner)
        spinner.adapter = exchangeAdapter

        // Tints the spinner background with the theme's selected-item text colour.
        val pull = spinner.background
        pull.setColorFilter(
            PriceFormatter.getThemeColor(
                context!!,
                R.attr.spinnerItemSelectedTextColor
            ), PorterDuff.Mode.SRC_ATOP
        )
        exchangeAdapter?.setDropDownViewResource(R.layout.spinner_drop_down_item)

        // Attached after the adapter, so the selection that follows counts as the first, ignored
        // callback.
        spinner.onItemSelectedListener = exchangeSelectedListener
    }


    private val exchangeSelectedListener: AdapterView.OnItemSelectedListener =
        object : AdapterView.OnItemSelectedListener {

            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // The first selection callback (spinnerPosition 0) is ignored, which covers the
                // initial selection made when the adapter is attached. Only the second callback
                // onward changes the segment.
                if (spinnerPosition++ > 0) {
                    // Maps the chosen name to a segment code: NSE to 1, BSE to 11, MCX to 51 and
                    // NCDEX to 21. Any other item leaves exchangeSegment unchanged, and that value
                    // is still sent to the view model.
                    if (exchangeAdapter?.getItem(position) == "NSE") {
                        exchangeSegment = 1
                    } else if (exchangeAdapter?.getItem(position) == "BSE") {
                        exchangeSegment = 11
                    } else if (exchangeAdapter?.getItem(position) == "MCX") {
                        exchangeSegment = 51
                    } else if (exchangeAdapter?.getItem(position) == "NCDEX") {
                        exchangeSegment = 21
                    }
                    indicesViewModel.updateExchangeSegment(exchangeSegment)
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }


    /**
     * Rebuilds displayedData and then shows or hides the header. In detail mode it swaps the main
     * toolbar for the basic one, makes that the action bar with an up arrow and titles it with
     * indicesType. onMarketDataUpdate calls this on every full update.
     */
    private fun setupHeader() {
        filterAndSortIndices()
        if (!detailIndices) {
            val linearLayout =
                requireView().findViewById<ConstraintLayout>(ViewIds.headerIndices)
            linearLayout.visibility = View.GONE
        } else {
            val linearLayout =
                requireView().findViewById<ConstraintLayout>(ViewIds.headerIndices)
            linearLayout.visibility = View.VISIBLE
            val mainActivity: MainActivity = (activity as MainActivity)
            mainActivity.findViewById<IconTextView>(ViewIds.icon_MarketStatus).visibility =
                View.GONE
            mainActivity.findViewById<Toolbar>(ViewIds.toolbar).visibility = View.GONE
            mainActivity.findViewById<Toolbar>(ViewIds.toolbarBasic).visibility =
                View.VISIBLE
            mainActivity.setSupportActionBar((activity as MainActivity).findViewById<Toolbar>(ViewIds.toolbarBasic))
            val ab: ActionBar? =
                (activity as MainActivity).supportActionBar
            if (ab != null) {
                ab.setDisplayHomeAsUpEnabled(true)
            }
            val toolbarBasic =
                (activity as MainActivity).findViewById<Toolbar>(ViewIds.toolbarBasic)
            toolbarBasic.navigationIcon =
                PriceFormatter.getNavigationIcon(context!!)
            val toolbarTitle =
                (activity as MainActivity).findViewById<TextView>(ViewIds.toolbar_title_basic)
            toolbarTitle.text = indicesType
        }
        // The value set here, the one set in applySortOption and the direct call below each reach
        // updateIndices; the first two arrive through the observer once observeIndices has
        // registered it.
        indicesViewModel.marketDataLiveData.value = displayedData
        // Sorting reorders allMarketData. That changes the visible order only where displayedData
        // is the same list, which is the case in detail and Indian modes. The saved-list path
        // copies rows into a separate list and keeps its own order.
        applySortOption(selectedSortId, null)
        indicesViewModel.updateIndices(displayedData)
    }

    /**
     * compareValues places null before any value. The Desc variants swap the arguments, so values
     * 100 and 200 sort as 200, 100.
     */
    class IndexValueDescComparator<T> : Comparator<MarketData> {
        override fun compare(o1: MarketData, o2: MarketData): Int {
            return compareValues(o2.indexValue, o1.indexValue)
        }
    }

    class PercentChangeAscComparator<T> : Comparator<MarketData> {
        override fun compare(o1: MarketData, o2: MarketData): Int {
            return compareValues(
                o1.touchline.percentChange,
                o2.touchline.percentChange
            )
        }
    }

    class IndexNameDescComparator<T> : Comparator<MarketData> {
        override fun compare(o1: MarketData, o2: MarketData): Int {
            return compareValues(o2.indexName, o1.indexName)
        }
    }

    class IndexValueAscComparator<T> : Comparator<MarketData> {
        override fun compare(o1: MarketData, o2: MarketData): Int {
            return compareValues(o1.indexValue, o2.indexValue)
        }
    }

    class PercentChangeDescComparator<T> : Comparator<MarketData> {
        override fun compare(o1: MarketData, o2: MarketData): Int {
            return compareValues(
                o2.touchline.percentChange,
                o1.touchline.percentChange
            )
        }
    }

    class IndexNameAscComparator<T> : Comparator<MarketData> {
        override fun compare(o1: MarketData, o2: MarketData): Int {
            return compareValues(o1.indexName, o2.indexName)
        }

    }

    /**
     * Orders rows the same way as IndexNameAscComparator. filterAndSortIndices uses it before
     * taking the first four rows.
     */
    class IndexNameSortComparator<T> : Comparator<MarketData> {
        override fun compare(o1: MarketData, o2: MarketData): Int {
            return compareValues(o1.indexName, o2.indexName)
        }
    }

    /**
     * Accepts nullable elements in its type, but a null element throws on the !!.
     */
    class IndexNameNullSafeComparator<T> : Comparator<MarketData?> {
        override fun compare(o1: MarketData?, o2: MarketData?): Int {
            return compareValues(o1!!.indexName, o2!!.indexName)
        }
    }


    /**
     * Lists with fewer than two rows are left alone. sortWith is stable, so rows that compare
     * equal keep their relative order.
     */
    fun sortByIndexValueDesc() {
        if (allMarketData.size > 1) {
            allMarketData.sortWith(IndexValueDescComparator<MarketData>())
        }
    }

    fun sortByPercentChangeAsc() {
        if (allMarketData.size > 1) {
            allMarketData.sortWith(PercentChangeAscComparator<MarketData>())
        }
    }

    fun sortByIndexNameDesc() {
        if (allMarketData.size > 1) {
            allMarketData.sortWith(IndexNameDescComparator<MarketData>())
        }
    }

    fun sortByIndexValueAsc() {
        if (allMarketData.size > 1) {
            allMarketData.sortWith(IndexValueAscComparator<MarketData>())
        }
    }

    fun sortByPercentChangeDesc() {
        if (allMarketData.size > 1) {
            allMarketData.sortWith(PercentChangeDescComparator<MarketData>())
        }
    }

    fun sortByIndexNameAsc() {
        if (allMarketData.size > 1) {
            allMarketData.sortWith(IndexNameAscComparator<MarketData>())
        }
    }

    /**
     * There are four paths. The first applies when indicesType is null, a saved list exists and
     * detail mode is off. It parses the saved JSON and, for each saved entry, adds the first
     * allMarketData row with the same indexName. Saved [B, A] against data [A, B, C] shows [B, A],
     * and names without a match are skipped. If the saved string is empty and indicesType is null,
     * the indexData path below is taken.
     */
    private fun filterAndSortIndices() {
        displayedData.clear()
        val indices = indicesViewModel.dataManager.getIndicesList()
        if (indicesType == null && indices.isNotEmpty() && !detailIndices) {
            val gson = Gson()
            val indicesList: Array<MarketData> = gson.fromJson(indices, Array<MarketData>::class.java)
            for (temp in indicesList.toList()) {
                for (i in 0 until allMarketData.size) {
                    if (temp.indexName == allMarketData[i].indexName) {
                        displayedData.add(allMarketData.get(i))
                        break
                    }
                }
            }
        } else {
            // Detail and Indian modes use allMarketData itself, not a copy, so later sorts and
            // updates reach the same objects.
            if (detailIndices) {
                displayedData = allMarketData
            } else {
                if (indicesType == "Indian Indices") {
                    displayedData = allMarketData
                } else {
                    // With no indexData, the first four rows by name are shown. Otherwise the rows
                    // of indexData are sorted by name and filtered to the major indices.
                    if (indexData.isEmpty()) {
                        allMarketData.sortWith(IndexNameSortComparator<MarketData>())
                        displayedData =
                            Linq.from(allMarketData).take(4).toList() as ArrayList<MarketData>
                    } else {
                        indexData.sortWith(IndexNameNullSafeComparator<MarketData>())
                        displayedData =
                            Linq.from(indexData).where(MajorIndexPredicate).toList() as ArrayList<MarketData>
                    }
                }
            }
        }
    }

    /**
     * Chooses a sort from the menu id. Null or any unknown id gives name ascending. A non-null
     * dialog is dismissed after the sort; setupHeader passes null.
     */
    private fun applySortOption(menuItemId: Int?, dialog: Dialog?) {
        when (menuItemId) {
            R.id.icon_increase_by_script -> sortByIndexNameAsc()
            R.id.icon_decrease_by_script -> sortByIndexNameDesc()
            R.id.icon_increase_by_ltp -> sortByIndexValueAsc()
            R.id.icon_decrease_by_ltp -> sortByIndexValueDesc()
            R.id.icon_increase_by_ccp -> sortByPercentChangeDesc()
            R.id.icon_decrease_by_ccp -> sortByPercentChangeAsc()
            else -> sortByIndexNameAsc()
        }
        indicesViewModel.marketDataLiveData.value = displayedData
        dialog?.dismiss()
    }

    /**
     * Observes with the fragment itself as the lifecycle owner, which the lint suppression allows.
     * Each new value is passed to updateIndices.
     */
    @SuppressLint("FragmentLiveDataObserve")
    private fun observeIndices() {
        indicesViewModel.marketDataLiveData.observe(this, object : Observer<List<MarketData>> {
            override fun onChanged(marketData: List<MarketData>?) {
                indicesViewModel.updateIndices(marketData!!)
            }
        })
    }

    /**
     * Ignored when the fragment is detached or nothing is displayed. While the list is dragged the
     * update is queued. Otherwise the first row with the same exchangeInstrumentID takes every
     * touchline field that is not 0.0. An update with LTP 101.5 and percentChange 0.0 replaces the
     * LTP and keeps the old percent change. If no row matches, nothing happens. i advances with
     * index, so it always points at the matched row.
     */
    override fun updateMarketData(marketData: MarketData) {
        try {
            if (isAdded) {
                if (displayedData.size > 0) {
                    if (!isScrolling) {
                        var i = 0
                        for (index in displayedData.indices) {
                            if (displayedData[index].exchangeInstrumentID == marketData.exchangeInstrumentID) {
                                if (marketData.touchline.lastTradedPrice != 0.0) {
                                    displayedData[i].touchline.lastTradedPrice =
                                        marketData.touchline.lastTradedPrice
                                }
                                if (marketData.touchline.percentChange != 0.0) {
                                    displayedData[i].touchline.percentChange =
                                        marketData.touchline.percentChange
                                }
                                if (marketData.touchline.close != 0.0) {
                                    displayedData[i].touchline.close = marketData.touchline.close
                                }
                                if (marketData.touchline.low != 0.0) {
                                    displayedData[i].touchline.low = marketData.touchline.low
                                }
                                if (marketData.touchline.high != 0.0) {
                                    displayedData[i].touchline.high = marketData.touchline.high
                                }
                                // Publishing the patched list makes the observer forward it to
                                // updateIndices. The return stops the scan after the first match.
                                indicesViewModel.marketDataLiveData.value = displayedData
                                return
                            }
                            i++
                        }
                    } else {
                        pendingUpdates.add(marketData)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The full data set is taken over and the header rebuilt on every update, whether or not
     * INDEX_DATA was supplied.
     */
    override fun onMarketDataUpdate(marketDataList: ArrayList<MarketData>) {
        // Both branches assign the incoming list by reference, so in detail and Indian modes it
        // also becomes displayedData.
        try {
            if (indexData.isNotEmpty()) {
                allMarketData = marketDataList
                setupHeader()
            } else {
                allMarketData = marketDataList
                setupHeader()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Accepts exactly four index names, matched case-sensitively. A null element throws on the !!.
     */
    object MajorIndexPredicate : Predicate<MarketData?> {

        override fun apply(m: MarketData?): Boolean {
            return m!!.indexName == "INDIA VIX" || m.indexName == "NIFTY BANK" ||
                    m.indexName == "NIFTY IT" || m.indexName == "NIFTY 500"
        }
    }

    /**
     * The message is dropped when the view or the coordinator layout is not present.
     */
    override fun showMessage(message: String) {
        val coordinatorLayout =
            view?.findViewById<CoordinatorLayout>(ViewIds.coordinatorLayoutIndices)
        if (coordinatorLayout != null) {
            SnackbarHelper.showSnackbar(context!!, coordinatorLayout, message)
        }
    }

    /**
     * A session error clears the stored session and shows the activity's error dialog.
     * "e-rds-0002" only empties allMarketData, and displayedData changes only when it is that same
     * list. Every other code shows the message as a snackbar if the layout is present.
     */
    override fun handleError(message: String, code: String) {
        when (code) {
            "e-session-0007" -> {
                indicesViewModel.dataManager.clearSession()
                (activity as MainActivity).showErrorDialog(message)
            }
            "e-rds-0002" -> {
                allMarketData.clear()
            }
            else -> {
                val coordinatorLayout: CoordinatorLayout? =
                    view?.findViewById(ViewIds.coordinatorLayoutIndices)
                if (coordinatorLayout != null) {
                    SnackbarHelper.showSnackbar(context!!, coordinatorLayout, message)
                }
            }
        }
    }
}
