/*
 * Shows a market indices screen whose content follows a market type pushed from an activity-scoped
 * MarketStatusViewModel. When a type arrives, the exchange spinner is rebuilt from the session's
 * segment names and the view model loads data for the chosen segment code; picking an exchange or
 * pulling to refresh loads it again. onRefresh then embeds a child IndicesFragment with the first
 * four indices by name, and tapping the Indian indices header opens the full list as a detail
 * screen on the activity's back stack. Error codes either clear the session, show the empty state
 * or show a snackbar. marketType and exchangeSegment are shared by all these paths and are copied
 * into every IndicesFragment's arguments.
 */
package unnamed

import android.annotation.SuppressLint
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.FrameLayout
import android.widget.Spinner
import android.widget.TextView

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import br.com.zbra.androidlinq.Linq
import com.ssbpl.xts.R
import com.solnonex.xts.data.models.marketData.MarketData
import com.solnonex.xts.ui.spinner.DynamicWidthSpinner
import com.solnonex.xts.ui.textView.IconTextView
import com.solnonex.xts.view.main.MainActivity

import javax.inject.Inject

/**
 * Acts as the MarketIndicesView handed to the view model through attachView, and as its own click
 * listener for the section headers.
 */
class MarketIndicesFragment: BaseFragment<FragmentMarketIndicesBinding, MarketIndicesViewModel>(),
    MarketIndicesView, View.OnClickListener {

    /**
     * Assigned in createViewModel, which onViewCreated calls, so it is set before onResume first
     * reads it.
     */
    lateinit var marketIndicesViewModel: MarketIndicesViewModel
    @Inject
    lateinit var mViewModelFactory: ViewModelProvider.Factory
    private var noDataView: TextView? = null
    /**
     * Replaced on every market type change; the selection listener reads item names from it, so it
     * must be the adapter now on the spinner.
     */
    private var exchangeAdapter: ArrayAdapter<String>? = null
    /**
     * Copied into each IndicesFragment's arguments and decides which exchanges the spinner lists;
     * only "Equity" and "Commodity" produce entries.
     */
    private var marketType: String? = null
    // Numeric segment code of the selected exchange (1 = NSE)
    private var exchangeSegment: Int = 1
    private var activityViewModel: MarketStatusViewModel? = null
    override fun getBindingVariable(): Int {
        return 61
    }
    override fun getLayoutId(): Int {
        return R.layout.fragment_market_indices
    }
    override fun createViewModel(): MarketIndicesViewModel {
        // ViewModelProviders returns the same instance for this fragment on later calls, so
        // calling this again from onViewCreated keeps a single view model.
        marketIndicesViewModel = ViewModelProviders.of(this, mViewModelFactory).get(MarketIndicesViewModel::class.java)
        return marketIndicesViewModel
    }
    override fun onDestroy() {
        super.onDestroy()
        AppLogger.instance.log("onDestroy MarketIndicesFragment =" + marketIndicesViewModel.getMarketData().size)
    }
    override fun onResume() {
        super.onResume()
        AppLogger.instance.log("onResume MarketIndicesFragment =" + marketIndicesViewModel.getMarketData().size)
    }
    @SuppressLint("ResourceAsColor")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        createViewModel().attachView(this)
        // Each header is a label and icon pair, and all of them go to onClick, but onClick only
        // matches the Indian indices ids, so the other three taps have no effect.
        requireView().findViewById<TextView>(ViewIds.lblIndianIndices).setOnClickListener {
            onClick(it)
        }
        requireView().findViewById<IconTextView>(ViewIds.iconIndianIndices).setOnClickListener {
            onClick(it)
        }
        requireView().findViewById<TextView>(ViewIds.lblGlobalIndices).setOnClickListener {
            onClick(it)
        }
        requireView().findViewById<IconTextView>(ViewIds.iconGlobalIndices).setOnClickListener {
            onClick(it)
        }
        requireView().findViewById<TextView>(ViewIds.lblCommodity).setOnClickListener {
            onClick(it)
        }
        requireView().findViewById<IconTextView>(ViewIds.iconCommodity).setOnClickListener {
            onClick(it)
        }
        requireView().findViewById<TextView>(ViewIds.lblCurrency).setOnClickListener {
            onClick(it)
        }
        requireView().findViewById<IconTextView>(ViewIds.iconCurrency).setOnClickListener {
            onClick(it)
        }
        setupSwipeRefresh(view)
        requireView().findViewById<TextView>(ViewIds.valueDate).text = DateUtils2.currentDateLabel()
        noDataView = view.findViewById(R.id.noDataFound)
        // Scoped to the activity, so the market type is shared with whatever else the activity
        // hosts rather than owned by this fragment.
        activityViewModel = ViewModelProviders.of(requireActivity()).get(MarketStatusViewModel::class.java)
        // The observer is tied to this fragment's view lifecycle and is removed when the view
        // is destroyed; isAdded() guards the update and the force unwrap assumes the
        // value is never null.
        activityViewModel!!.marketTypeData.observe(viewLifecycleOwner, Observer {
            if (isAdded())
                setMarketType(it!!)
        })
        // Guests cannot choose an exchange: the spinner is hidden and loads use exchangeSegment as
        // it stands, 1 unless changed.
        if (!marketIndicesViewModel.isNotGuest())
        {
            requireView().findViewById<Spinner>(ViewIds.exchangeSpinner).visibility = View.GONE
        }
    }
    private fun addIndianIndicesFragment() {
        // The bundle is attached before it is filled; this still works because arguments holds the
        // same Bundle object that the later puts fill in.
        val bundle = Bundle()
        val indicesFragment: IndicesFragment = IndicesFragment()
        indicesFragment.arguments = bundle
        bundle.putString("MARKET_TYPE", marketType)
        bundle.putInt("exchangeSegment", exchangeSegment)
        // Only the first four indices after sorting by name go into the embedded summary.
        bundle.putParcelableArrayList(
            "INDICES_MARKET_DATA",
            getSortedMarketData()
        )
        bundle.putString("IndicesType",
            "Indian Indices")
        val manager: FragmentManager = childFragmentManager
        val transaction = manager.beginTransaction()
        // replace removes the previous child in frameIndianIndices, so each refresh swaps the
        // summary instead of stacking another one.
        transaction.replace(
            R.id.frameIndianIndices, indicesFragment,
            IndicesFragment::class.java.name
        )
        transaction.commit()
    }

    fun setMarketType(marketType: String) {
        // Market type changes can arrive (the markets screen's tabs) before this page's view exists or
        // after it is gone; they are dropped then, because setupExchangeSpinner reads the view model and the view.
        if (view != null) {
            this.marketType = marketType
            setupExchangeSpinner()
        }
    }

    private fun getSortedMarketData(): ArrayList<MarketData> {
        // Sorts the view model's own list in place, so later readers such as onClick also see it
        // in name order, then keeps at most four. Example: six indices give the first four names
        // alphabetically; two indices give both.
        marketIndicesViewModel.getMarketData().sortWith(IndexNameComparator())
        return Linq.from(marketIndicesViewModel.getMarketData()).take(4).toList() as ArrayList<MarketData>
    }
    private fun setupExchangeSpinner() {
        val exchangesList: ArrayList<String> = ArrayList<String>()
        var segments: ArrayList<String>
        // Signed-in users always get NSECM and BSECM, so Equity always lists NSE and BSE even when
        // the session omits them; guests see only the guest segment names.
        if (marketIndicesViewModel.isNotGuest()){
            segments = SessionConfig.getExchangeSegmentNames()
            if (!segments.contains("NSECM"))
            {
                segments.add("NSECM")
            }
            if (!segments.contains("BSECM"))
            {
                segments.add("BSECM")
            }
        }else
            segments = SessionConfig.getGuestExchangeSegmentNames()

        // Names are added in a fixed order, so position 0 is NSE for Equity and MCX for Commodity
        // when present. Example: Commodity with segments [NSECM, NCDEX] yields only [NCDEX]; any
        // other market type yields an empty list.
        if (segments.contains("NSECM") && marketType == "Equity") {
            exchangesList.add("NSE")
        }
        if (segments.contains("BSECM") && marketType == "Equity") {
            exchangesList.add("BSE")
        }
        if (segments.contains("MCXFO") && marketType == "Commodity") {
            exchangesList.add("MCX")
        }
        if (segments.contains("NCDEX") && marketType == "Commodity") {
            exchangesList.add("NCDEX")
        }
        exchangeAdapter = ArrayAdapter<String>(requireContext(), R.layout.spinner_drop_down_item_selected, exchangesList)
        requireView().findViewById<DynamicWidthSpinner>(ViewIds.exchangeSpinner).adapter =
            exchangeAdapter
        // Tints the spinner background with the theme's selected text colour so it matches the
        // selected item text.
        requireView().findViewById<DynamicWidthSpinner>(ViewIds.exchangeSpinner).background.setColorFilter(
            PriceFormatter.getThemeColor(requireContext(),
                R.attr.spinnerItemSelectedTextColor
        ), PorterDuff.Mode.SRC_ATOP)
        exchangeAdapter!!.setDropDownViewResource(R.layout.spinner_drop_down_item)
        requireView().findViewById<DynamicWidthSpinner>(ViewIds.exchangeSpinner).onItemSelectedListener =
            exchangeSelectedListener
        // Loads with exchangeSegment as it stands; rebuilding the list does not reset it to the
        // new first entry.
        marketIndicesViewModel.loadMarketData(exchangeSegment)
    }
    // Maps the selected exchange name to its numeric segment code and reloads the data
    private val exchangeSelectedListener: AdapterView.OnItemSelectedListener =
        object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                pos: Int,
                id: Long
            ) {
                // Names outside these four leave exchangeSegment unchanged but still trigger a
                // reload. Example: picking BSE sets 11 and then loads segment 11.
                if (exchangeAdapter!!.getItem(pos) == "NSE") {
                    exchangeSegment = 1
                } else if (exchangeAdapter!!.getItem(pos) == "BSE") {
                    exchangeSegment = 11
                } else if (exchangeAdapter!!.getItem(pos) == "MCX") {
                    exchangeSegment = 51
                } else if (exchangeAdapter!!.getItem(pos) == "NCDEX") {
                    exchangeSegment = 21
                }
                marketIndicesViewModel.loadMarketData(exchangeSegment)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    /**
     * showNoData and showIndianIndicesFrame toggle the child frame and the empty-state text as
     * opposites, and both check isAdded before touching the view.
     */
    private fun showNoData() {
        if (isAdded()) {
            requireView().findViewById<FrameLayout>(ViewIds.frameIndianIndices).visibility = View.GONE
            if (noDataView != null) noDataView!!.visibility = View.VISIBLE
        }
    }

    private fun showIndianIndicesFrame() {
        if (isAdded()) {
            requireView().findViewById<FrameLayout>(ViewIds.frameIndianIndices).visibility = View.VISIBLE
            if (noDataView != null) noDataView!!.visibility = View.GONE
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.lblIndianIndices, R.id.iconIndianIndices -> {
                // Opens only when data exists; unlike the summary, the whole list is passed, and
                // DETAIL_INDICES marks this as the detail mode.
                if (!marketIndicesViewModel.getMarketData().isEmpty()) {
                    val bundle = Bundle()
                    val indicesFragment = IndicesFragment()
                    indicesFragment.arguments = bundle
                    bundle.putString("MARKET_TYPE", marketType)
                    bundle.putInt("exchangeSegment", exchangeSegment)
                    bundle.putParcelableArrayList(
                        "INDICES_MARKET_DATA",
                        marketIndicesViewModel.getMarketData()
                    )
                    bundle.putBoolean("DETAIL_INDICES", true)
                    bundle.putString(
                        "IndicesType",
                        "Indian Indices"
                    )
                    // Uses the activity's manager and container so the detail covers this screen;
                    // addToBackStack lets Back return here.
                    val manager = requireActivity().supportFragmentManager
                    val transaction = manager.beginTransaction()
                    transaction.replace(
                        R.id.container, indicesFragment,
                        tag
                    )
                    transaction.addToBackStack(IndicesFragment::class.java.name)
                    transaction.commit()
                }
            }
        }
    }
    private fun setupSwipeRefresh(view: View) {
        // Pull to refresh reloads with the exchange now selected; the indicator is stopped later
        // by onRefresh, showMessage or showErrorWithCode.
        SwipeRefreshHelper.setupSwipeRefresh(
            context,
            view,
            R.id.screenSwipeMarketIndices,
            this.view?.findViewById<CoordinatorLayout>(ViewIds.coordinatorLayoutMarketIndices),
            SwipeRefreshLayout.OnRefreshListener { marketIndicesViewModel.loadMarketData(exchangeSegment) }
        )
    }
    override fun showMessage(message: String) {
        if (isAdded()) {
            // Stops the refresh indicator before showing the message; no snackbar appears when the
            // coordinator is not found in the layout.
            requireView().findViewById<SwipeRefreshLayout>(ViewIds.screenSwipeMarketIndices).isRefreshing = false
            val coordinator = requireView().findViewById<CoordinatorLayout>(ViewIds.coordinatorLayoutMarketIndices)
            if (coordinator != null) SnackbarHelper.showSnackbar(
                requireContext(),
                coordinator,
                message
            )
        }
    }
    override fun showErrorWithCode(message: String, code: String) {
        // The indicator is stopped for every code, but only while the fragment is added.
        if (isAdded()) requireView().findViewById<SwipeRefreshLayout>(ViewIds.screenSwipeMarketIndices).isRefreshing = false
        when (code) {
            "e-session-0007" -> {
                // Clears the stored session before MainActivity shows the dialog with the message.
                marketIndicesViewModel.dataManager.clearSession()
                (activity as MainActivity).showErrorDialog(message)
            }
            // No market data: clear the list and show the empty state
            "e-rds-0002" -> {
                marketIndicesViewModel.getMarketData().clear()
                showNoData()
            }
            else -> {
                // view may be null here, since the isAdded check above covers only the indicator;
                // with no view no snackbar is shown.
                val coordinator = view?.findViewById<CoordinatorLayout>(ViewIds.coordinatorLayoutMarketIndices)
                if (coordinator != null) SnackbarHelper.showSnackbar(
                    requireContext(),
                    coordinator,
                    message
                )
            }
        }
    }
    override fun onRefresh() {
        // Stops the indicator, rebuilds the summary child from the current list and reverses
        // showNoData.
        if (isAdded()) {
            requireView().findViewById<SwipeRefreshLayout>(ViewIds.screenSwipeMarketIndices).isRefreshing = false
            addIndianIndicesFragment()
            showIndianIndicesFrame()
        }
    }
    /**
     * Sorts ascending by indexName using compareValues.
     */
    internal class IndexNameComparator : Comparator<MarketData?> {
        override fun compare(lhs: MarketData?, rhs: MarketData?) =
            compareValues(lhs!!.indexName, rhs!!.indexName)

    }
}
