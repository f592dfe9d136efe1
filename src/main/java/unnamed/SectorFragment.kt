/*
 * Shows a grid of market quotes that can be switched between NSE and BSE, in either a compact
 * three-column form or a detailed two-column form chosen by the detailSectorPerformance flag.
 * onViewCreated creates the view model, reads the arguments (which pass the list straight through
 * onSegmentData), builds the spinner and recycler view, observes the view model's LiveData and
 * then asks it to load data. The view model owns the full and displayed lists. Market and segment
 * callbacks update those lists, and each LiveData emission goes back to the view model's
 * replaceQuotes.
 */
package unnamed

import android.graphics.PorterDuff
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.ssbpl.xts.R
import com.solnonex.xts.data.models.marketData.MarketData
import com.solnonex.xts.view.main.MainActivity
import javax.inject.Inject
import android.app.Activity
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.solnonex.xts.ui.spinner.DynamicWidthSpinner
import com.solnonex.xts.ui.textView.IconTextView

class SectorFragment : BaseFragment<FragmentSectorBinding, MarketWatchViewModel>(), MarketDataListener {

    /**
     * Injected factory that createViewModel hands to ViewModelProviders.
     */
    @Inject
    lateinit var mViewModelFactory: ViewModelProvider.Factory

    /**
     * Assigned only in createViewModel, so any use before onViewCreated throws
     * UninitializedPropertyAccessException.
     */
    lateinit var sectorViewModel: MarketWatchViewModel

    @Inject
    lateinit var sectorAdapter: MarketQuoteAdapter

    @JvmField
    var indexMarketDataList: ArrayList<MarketData> = arrayListOf()
    /**
     * The spinner listener passes 1 for "NSE" and 11 for "BSE"; the default 1 makes the spinner
     * start at position 0.
     */
    var exchangeSegment: Int = 1

    lateinit var mFragmentSectorBinding: FragmentSectorBinding

    /**
     * Counts onItemSelected callbacks over the fragment's life so the first one can be skipped; it
     * is never reset.
     */
    var selectionCount: Int = 0
    /**
     * Picks the compact or detailed layout and is passed to every view model update; it comes from
     * the arguments and from each onSegmentData.
     */
    private var detailSectorPerformance = false

    override fun getLayoutId(): Int = R.layout.fragment_sector

    override fun getBindingVariable(): Int = 102

    /**
     * Scoped to this fragment, so repeated calls return the same view model instance.
     */
    override fun createViewModel(): MarketWatchViewModel {
        sectorViewModel = ViewModelProviders.of(this, mViewModelFactory)[MarketWatchViewModel::class.java]
        return sectorViewModel
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must come first, because every later step reads sectorViewModel.
        createViewModel().attachView(this)
        mFragmentSectorBinding = getBinding()
        // Runs before setupRecyclerView so the flag and segment from the arguments decide the
        // layout and the spinner selection. The LiveData value it sets reaches the observer that
        // is registered later, once the fragment is active.
        readArguments()
        setupRecyclerView()
        observeMarketData()
        sectorViewModel.loadMarketData()
    }

    /**
     * Forwards each tick with the current detail flag; any exception is printed and dropped.
     */
    override fun onMarketData(indexMarketData: MarketData) {
        try {
            sectorViewModel.updateTouchline(indexMarketData, detailSectorPerformance)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * An empty list only shows the no-data state and returns, so the view model keeps its previous
     * lists and subscriptions. Otherwise the full list is stored, the displayed list is derived
     * with the flag, subscribed and pushed to LiveData. The push uses setValue, so it must happen
     * on the main thread.
     */
    override fun onSegmentData(category: Boolean, segment: Int, indexMarketData: ArrayList<MarketData>) {
        try {
            exchangeSegment = segment
            detailSectorPerformance = category
            AppLogger.log("indexMarketDataList 4 = $category")
            if (indexMarketData.isEmpty()) {
                updateListVisibility(false)
                return
            }
            sectorViewModel.allMarketData = indexMarketData
            val isDetail = category
            sectorViewModel.updateDisplayedList(isDetail)
            sectorViewModel.subscribeFromMarketData(sectorViewModel.displayedMarketData)
            sectorViewModel.marketDataLiveData.value = sectorViewModel.displayedMarketData
            updateListVisibility(true)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Re-subscribes on every resume and hides the basic toolbar each time, which also runs after
     * setupRecyclerView showed it in detail mode.
     */
    override fun onResume() {
        super.onResume()
        sectorViewModel.resubscribeInstruments()
        (activity as MainActivity).toolbarBasic.visibility =  View.GONE
    }

    /**
     * Without arguments nothing happens and the defaults stay: segment 1, compact mode, empty
     * list. A missing list makes !! throw. A missing exchangeSegment reads as 0, so the spinner
     * then selects position 1 whenever "BSE" is offered.
     */
    private fun readArguments() {
        arguments?.let {
            sectorAdapter.clearQuotes()
            indexMarketDataList = it.getParcelableArrayList("INDICES_MARKET_DATA")!!
            AppLogger.log("indexMarketDataList 2 = ${indexMarketDataList.size}")
            exchangeSegment = arguments!!.getInt("exchangeSegment")
            detailSectorPerformance = arguments!!.getBoolean("DETAIL_SECTOR_PERFORMANCE")
            AppLogger.log("indexMarketDataList 3 = $detailSectorPerformance")
            onSegmentData(detailSectorPerformance, exchangeSegment, indexMarketDataList)
        }
    }

    /**
     * true shows the list and false shows the no-data text. It returns early while the fragment is
     * not added and swallows any exception. Both branches replace layoutInclude's params, so after
     * the first later call the fixed 205sdp height set in compact mode is gone.
     */
    fun updateListVisibility(isGainerLooser: Boolean) {

        try {
            if (!isAdded) {
                return
            }

            if (isGainerLooser) {
                val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                // Only the detailed layout gets 10sdp margins on all four sides.
                if (detailSectorPerformance) {
                    params.setMargins(context!!.resources.getDimensionPixelOffset(R.dimen._10sdp),
                        context!!.resources.getDimensionPixelOffset(R.dimen._10sdp),
                        context!!.resources.getDimensionPixelOffset(R.dimen._10sdp),
                        context!!.resources.getDimensionPixelOffset(R.dimen._10sdp))
                }
                layoutInclude.layoutParams = params
                recyclerViewListSector.visibility = View.VISIBLE
                noDataFoundSector.visibility = View.GONE
            } else {
                val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
                layoutInclude.layoutParams = params
                recyclerViewListSector.visibility = View.GONE
                noDataFoundSector.visibility = View.VISIBLE
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A signed-in user always gets "NSE" and "BSE", because NSECM and BSECM are added if missing.
     * A guest gets "BSE" only if the guest segment list holds BSECM.
     */
    private fun setupExchangeSpinner() {

        val exchanges = arrayListOf<String>()
        var exchangeList = arrayListOf<String>()

        if (sectorViewModel.isNotGuest()) {
            exchangeList = SessionConfig.getExchangeSegmentNames()

            if (!exchangeList.contains("NSECM")) {
                exchangeList.add("NSECM")
            }
            if (!exchangeList.contains("BSECM")) {
                exchangeList.add("BSECM")
            }
        } else {
            exchangeList = SessionConfig.getGuestExchangeSegmentNames()
        }

        exchanges.add("NSE")
        if (exchangeList.contains("BSECM")) {
            exchanges.add("BSE")
        }

        val adapter = ArrayAdapter(context!!, R.layout.spinner_drop_down_item_selected, exchanges.toMutableList())

        // Tints the spinner's background with the theme's selected-text colour.
        spinnerExchange.background.setColorFilter(PriceFormatter.getColorFromAttr(context!!, R.attr.spinnerItemSelectedTextColor), PorterDuff.Mode.SRC_ATOP)
        spinnerExchange.adapter = adapter
        adapter.setDropDownViewResource(R.layout.spinner_drop_down_item)
        // Any segment other than 1 selects position 1 when "BSE" was added above; with a single
        // entry the list holds just "NSE", so position 0 is selected.
        if (exchangeSegment == 1 || exchanges.size < 2) {
            spinnerExchange.setSelection(0)
        } else {
            spinnerExchange.setSelection(1)
        }
        // A user choice reloads index quotes for segment 1 or 11 with the current detail flag.
        // Labels other than these two do nothing.
        spinnerExchange.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(arg0: AdapterView<*>) {
            }

            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {

                val selSegment = parent?.getItemAtPosition(position).toString()
                // If the view is rebuilt on the same fragment instance, the count is already above
                // 1, so even the initial callback triggers a load.
                selectionCount++
                // The first callback comes from the initial selection, not from the user
                if (selectionCount > 1) {
                    if (selSegment == "NSE") {
                        sectorViewModel.loadIndexQuotes(detailSectorPerformance, 1)
                    } else if (selSegment == "BSE") {
                        sectorViewModel.loadIndexQuotes(detailSectorPerformance, 11)
                    }
                }
            }
        }
    }

    /**
     * Compact mode hides the header, fixes layoutInclude at 205sdp and uses three columns.
     * Detailed mode shows the header, uses two columns and takes over the host's app bar,
     * replacing the main toolbar with the basic one, which gets an up arrow and the
     * sector-performance title.
     */
    private fun setupRecyclerView() {

        setupExchangeSpinner()

        val mLayoutManager: LinearLayoutManager

        if (!detailSectorPerformance) {
            headerSector.visibility = View.GONE
            val height = context!!.resources.getDimensionPixelOffset(R.dimen._205sdp)
            val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height)
            layoutInclude.layoutParams = params
            mLayoutManager = GridLayoutManager(context, 3)
            mLayoutManager.orientation = GridLayoutManager.VERTICAL

        } else {
            headerSector.visibility = View.VISIBLE
            mLayoutManager = GridLayoutManager(context, 2)
            mLayoutManager.orientation = GridLayoutManager.VERTICAL

            // This flips the dashboard tab bar each time it runs, rather than setting a fixed
            // state.
            if (activity!!.tab_layout_dashboard.visibility == View.GONE) {
                activity!!.tab_layout_dashboard.visibility = View.VISIBLE
            } else {
                activity!!.tab_layout_dashboard.visibility = View.GONE
            }
            (activity as MainActivity).toolbar.visibility = View.GONE
            (activity as MainActivity).toolbarBasic.visibility = View.VISIBLE
            (activity as MainActivity).setSupportActionBar((activity as MainActivity).toolbarBasic)
            (activity as MainActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
            (activity as MainActivity).toolbarBasic.navigationIcon = PriceFormatter.getNavigationIcon(context!!)
            (activity as MainActivity).toolbar_title_basic.text = resources.getString(R.string.sectorPerformance)
            (activity as MainActivity).icon_MarketStatus.visibility = View.GONE
        }
        mFragmentSectorBinding.recyclerViewListSector.layoutManager = (mLayoutManager)
        mFragmentSectorBinding.recyclerViewListSector.itemAnimator = DefaultItemAnimator()
        // Turning off nested scrolling leaves scrolling to the enclosing layout.
        mFragmentSectorBinding.recyclerViewListSector.isNestedScrollingEnabled = false
        mFragmentSectorBinding.recyclerViewListSector.adapter = sectorAdapter
    }

    /**
     * The observer is bound to the fragment's lifecycle and stops with it. A null value makes !!
     * throw.
     */
    private fun observeMarketData() {
        sectorViewModel.marketDataLiveData.observe(this, Observer<ArrayList<MarketData>> {
            sectorViewModel.replaceQuotes(it!!)
        })
    }

    /**
     * Nothing happens once the view is gone, because coordinatorLayoutSector is then null.
     */
    override fun onError(message: String) {
        if (coordinatorLayoutSector != null) {
            updateListVisibility(false)
            SnackbarHelper.showSnackbar(context!!, coordinatorLayoutSector!!, message)
        }
    }

    override fun onErrorWithCode(message: String, code: String) {
        // Code "e-rds-0002" gets no snackbar. Every code still ends in the no-data state.
        when (code) {
            "e-rds-0002" -> {
            }
            else -> {
                if (coordinatorLayoutSector != null) {
                    SnackbarHelper.showSnackbar(context!!, coordinatorLayoutSector!!, message)
                }
            }
        }
        updateListVisibility(false)
    }

    // The views of fragment_sector and of the main screen's app bar this screen uses.
    private val layoutInclude get() = requireView().findViewById<LinearLayout>(R.id.layoutInclude)
    private val recyclerViewListSector get() = requireView().findViewById<RecyclerView>(R.id.recyclerViewListSector)
    private val noDataFoundSector get() = requireView().findViewById<TextView>(R.id.noDataFoundSector)
    private val spinnerExchange get() = requireView().findViewById<DynamicWidthSpinner>(R.id.spinnerExchange)
    private val headerSector get() = requireView().findViewById<LinearLayout>(R.id.headerSector)
    /**
     * Uses view? rather than requireView, so it yields null after the view is destroyed instead of
     * throwing, which the error handlers check for.
     */
    private val coordinatorLayoutSector get() = view?.findViewById<CoordinatorLayout>(R.id.coordinatorLayoutSector)
    /**
     * These extensions search the host activity's views again on every access.
     */
    private val Activity.tab_layout_dashboard get() = findViewById<TabLayout>(R.id.tab_layout_dashboard)
    private val Activity.toolbar get() = findViewById<Toolbar>(R.id.toolbar)
    private val Activity.toolbarBasic get() = findViewById<Toolbar>(R.id.toolbarBasic)
    private val Activity.toolbar_title_basic get() = findViewById<TextView>(R.id.toolbar_title_basic)
    private val Activity.icon_MarketStatus get() = findViewById<IconTextView>(R.id.icon_MarketStatus)

    companion object
}
