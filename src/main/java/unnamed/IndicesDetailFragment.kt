/*
 * Shows the members of a chosen market index as a list that updates live, with one spinner for the
 * exchange and one for the index. onViewCreated sets things up in a fixed order: it creates the
 * view model and attaches this fragment as its view, reads the arguments, builds both spinners,
 * and then lets the group spinner start the first fetch. The view model reports back through
 * refreshData, onMarketData, updateCounts, showNoData and the error methods. refreshData builds
 * the RecyclerView once grouped data exists, and onMarketData then pushes each tick into its
 * adapter. Ticks that arrive while the user drags the list are held in listMarketData and added
 * when scrolling stops.
 */
package unnamed

import android.annotation.SuppressLint
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ssbpl.xts.R
import com.solnonex.xts.data.models.marketData.MarketData
import com.solnonex.xts.ui.spinner.DynamicWidthSpinner
import com.solnonex.xts.view.main.MainActivity
import javax.inject.Inject

class IndicesDetailFragment : BaseFragment<FragmentIndicesDetailBinding, DetailIndicesViewModel>(),
    DetailIndicesView {

    /**
     * Injected factory; it must be set before createViewModel runs, because ViewModelProviders.of
     * builds the view model through it.
     */
    @Inject
    lateinit var mViewModelFactory: ViewModelProvider.Factory

    /**
     * Assigned in createViewModel; nearly every other method reads it, so using it before
     * onViewCreated throws UninitializedPropertyAccessException.
     */
    lateinit var detailIndicesViewModel: DetailIndicesViewModel
    /**
     * Set only in setupRecyclerView, which makes a new instance on each call, so ticks always go
     * to the adapter built last.
     */
    lateinit var detailIndicesAdapter: DetailIndicesAdapter
    private lateinit var mDetailIndicesBinding: FragmentIndicesDetailBinding

    /**
     * Touched only by handleError, which clears it for the e-rds-0002 code.
     */
    private var marketDataList = ArrayList<MarketData>()
    /**
     * Filled from the optional INDEX_DATA argument; its indexName values become the entries of the
     * group spinner.
     */
    private var indexDataList = ArrayList<MarketData>()

    private var groupNames = ArrayList<String>()
    /**
     * Overwritten from the arguments (Bundle.getInt gives 0 for a missing key) and compared with 1
     * and 11 in exchangeSpinnerListener.
     */
    private var exchangeSegment = 1
    /**
     * Starts as the argument value and is then replaced by the selected group name; every fetch
     * asserts it non-null with !!.
     */
    private var exchangeInstrumentId: String? = null
    private var exchangeSegmentList = ArrayList<String>()

    /**
     * True from SCROLL_STATE_DRAGGING until SCROLL_STATE_IDLE; while it is true, onMarketData
     * buffers ticks instead of adding them.
     */
    private var isScrolling = false
    private var exchangeAdapter: ArrayAdapter<String>? = null
    private var groupAdapter: ArrayAdapter<String>? = null

    /**
     * Posts to the UI thread so callers on other threads can use it; each view?. lookup turns it
     * into a no-op once the view is gone.
     */
    override fun updateCounts(advances: Int, declines: Int, unchanged: Int) {
        activity?.runOnUiThread {
            view?.findViewById<TextView>(ViewIds.txtAdvCount)?.text = advances.toString()
            view?.findViewById<TextView>(ViewIds.txtDeclineCount)?.text =
                declines.toString()
            view?.findViewById<TextView>(ViewIds.txtUnchangedCount)?.text =
                unchanged.toString()
        }
    }

    override fun getBindingVariable(): Int
        = 47

    override fun getLayoutId() = R.layout.fragment_indices_detail

    override fun onPause() {
        super.onPause()
        // Hides the shared toolbar of the host activity while the screen is not visible; any
        // failure is only logged.
        try {
            (activity as MainActivity).findViewById<Toolbar>(ViewIds.toolbarBasic).visibility =
                View.GONE
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The isAdded check returns before requireView could throw for a detached fragment.
     */
    override fun refreshData() {
        try {
            if (!isAdded) return
            requireView().findViewById<SwipeRefreshLayout>(ViewIds.screenSwipeLayoutDetailIndices).isRefreshing =
                false
            activity?.runOnUiThread {
                // Show RecyclerView and hide noDataFound view
                view?.findViewById<LinearLayout>(ViewIds.layoutinclude)?.apply {
                    visibility = View.VISIBLE
                    requireView().findViewById<TextView>(ViewIds.noDataFound).visibility =
                        View.GONE
                }

                // Grouped data is rebuilt from getGroupData on every refresh, but the RecyclerView
                // is rebuilt only when at least one group exists; otherwise the previous adapter
                // stays in place.
                detailIndicesViewModel.setGroupedAdapter(
                    DetailIndicesExpandableDataProvider(
                        detailIndicesViewModel.getGroupData()
                    )
                )
                if (detailIndicesViewModel.groupedAdapter() != null && detailIndicesViewModel.groupedAdapter()!!.groupCount > 0) {
                    setupRecyclerView()
                }
                // Runs whatever the group count is, so loading ends even when no list is built.
                detailIndicesViewModel.setLoading(false)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * getStringArrayList is asserted with !!, so a missing exchangeSegmentList throws;
     * onViewCreated catches it and skips the rest of setup. Without INDEX_DATA, indexDataList
     * stays empty and the group spinner has no entries.
     */
    private fun readArguments() {
        arguments?.let { bundle ->
            exchangeSegment = requireArguments().getInt("exchangeSegmentSelected")
            exchangeInstrumentId = requireArguments().getString("exchangeInstrumentIDSelected")
            exchangeSegmentList = requireArguments().getStringArrayList("exchangeSegmentList")!!
            if (bundle.containsKey("INDEX_DATA")) {
                indexDataList = bundle.getParcelableArrayList("INDEX_DATA")!!
            }
        }
    }

    /**
     * Builds a vertical list whose adapter is bound to the view model, plus a ScrollListener that
     * drives the tick buffering.
     */
    private fun setupRecyclerView() {
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = RecyclerView.VERTICAL

        detailIndicesAdapter =
            DetailIndicesAdapter(
                context!!,
                detailIndicesViewModel
            )
        mDetailIndicesBinding.recyclerViewListIndices.layoutManager = layoutManager
        mDetailIndicesBinding.recyclerViewListIndices.itemAnimator = DefaultItemAnimator()
        mDetailIndicesBinding.recyclerViewListIndices.adapter = detailIndicesAdapter
        mDetailIndicesBinding.recyclerViewListIndices.addOnScrollListener(ScrollListener())
    }


    /**
     * Fills the exchange spinner from exchangeSegmentList and tints its background with the
     * theme's spinnerItemSelectedTextColor.
     */
    private fun setupExchangeSpinner() {
        exchangeAdapter =
            ArrayAdapter(
                context!!,
                R.layout.spinner_drop_down_item_selected,
                exchangeSegmentList
            )
        requireView().findViewById<DynamicWidthSpinner>(ViewIds.exchangeSpinner).adapter =
            exchangeAdapter
        requireView().findViewById<DynamicWidthSpinner>(ViewIds.exchangeSpinner).background.setColorFilter(
            ThemeUtils.getThemeColor(
                context!!,
                R.attr.spinnerItemSelectedTextColor
            ), PorterDuff.Mode.SRC_ATOP
        )

        exchangeAdapter?.setDropDownViewResource(R.layout.spinner_drop_down_item)
        requireView().findViewById<DynamicWidthSpinner>(ViewIds.exchangeSpinner)
            .onItemSelectedListener = exchangeSpinnerListener
    }

    /**
     * Listener for the exchange spinner
     */
    private val exchangeSpinnerListener = object : AdapterView.OnItemSelectedListener {
        override fun onNothingSelected(parent: AdapterView<*>?) {}

        override fun onItemSelected(
            parent: AdapterView<*>?,
            view: View?,
            position: Int,
            id: Long
        ) {
            // On any selection, this moves the spinner back to "NSE" when the NSECM config parses
            // to 1 and exchangeSegment is 1, or to "BSE" when BSECM parses to 11 and
            // exchangeSegment is 11. For example, with exchangeSegment 11 and a BSECM value of
            // "11", it selects the position of "BSE". A null config value makes the comparison
            // false, and a non-numeric one makes parseInt throw.
            if (SessionConfig.getExchangeSegmentSafe("NSECM")?.let { Integer.parseInt(it) } == 1 && exchangeSegment == 1) {
                if (exchangeAdapter?.getPosition("NSE") != null) requireView().findViewById<DynamicWidthSpinner>(
                    ViewIds.exchangeSpinner
                ).setSelection(exchangeAdapter!!.getPosition("NSE"))
            } else if (SessionConfig.getExchangeSegmentSafe("BSECM")?.let { Integer.parseInt(it) } == 11 && exchangeSegment == 11) {
                if (exchangeAdapter?.getPosition("BSE")!= null)
                    requireView().findViewById<DynamicWidthSpinner>(ViewIds.exchangeSpinner).setSelection(exchangeAdapter!!.getPosition("BSE"))
            }
        }
    }

    /**
     * groupNames is cleared before refilling so that repeated calls do not duplicate entries.
     */
    private fun setupGroupSpinner() {
        // groupNames is refilled from indexDataList on each call.
        groupNames.clear()
        for (i in indexDataList.indices) {
            groupNames.add(indexDataList[i].indexName)
        }
        groupAdapter =
            ArrayAdapter(context!!, R.layout.spinner_drop_down_item_selected, groupNames)
        requireView().findViewById<DynamicWidthSpinner>(ViewIds.groupSpinner).adapter =
            groupAdapter
        // The initial selection comes from matching exchangeInstrumentId, as a string, against the
        // indexName entries.
        if (groupAdapter?.getPosition(exchangeInstrumentId) != null) {
            requireView().findViewById<DynamicWidthSpinner>(ViewIds.groupSpinner)
                .setSelection(groupAdapter!!.getPosition(exchangeInstrumentId))
        }
        requireView().findViewById<DynamicWidthSpinner>(ViewIds.groupSpinner).background.setColorFilter(
            ThemeUtils.getThemeColor(
                context!!,
                R.attr.spinnerItemSelectedTextColor
            ), PorterDuff.Mode.SRC_ATOP
        )

        groupAdapter?.setDropDownViewResource(R.layout.spinner_drop_down_item)
        requireView().findViewById<DynamicWidthSpinner>(ViewIds.groupSpinner)
            .onItemSelectedListener = groupSpinnerListener
        // Makes the first fetch for the initial id: fetchGuestMarketData when isNotGuest() returns
        // true, otherwise fetchMarketData.
        if (detailIndicesViewModel.isNotGuest()) detailIndicesViewModel.fetchGuestMarketData(
            exchangeInstrumentId!!
        )
        else detailIndicesViewModel.fetchMarketData(exchangeInstrumentId!!)
    }

    /**
     * Listener for the group spinner
     */
    private val groupSpinnerListener = object : AdapterView.OnItemSelectedListener {
        override fun onNothingSelected(parent: AdapterView<*>?) {}

        override fun onItemSelected(
            parent: AdapterView<*>?,
            view: View?,
            position: Int,
            id: Long
        ) {
            // The selected group name becomes the new id; the list is refetched for it, and a new
            // adapter is built.
            exchangeInstrumentId = parent!!.getItemAtPosition(position).toString()
            if (detailIndicesViewModel.isNotGuest()) detailIndicesViewModel.fetchGuestMarketData(
                exchangeInstrumentId!!
            ) else detailIndicesViewModel.fetchMarketData(exchangeInstrumentId!!)
            setupRecyclerView()
        }
    }

    /**
     * Observes with the fragment itself as lifecycle owner rather than its view lifecycle, which
     * is why the lint check is suppressed. A null value makes data!! throw.
     */
    @SuppressLint("FragmentLiveDataObserve")
    private fun observeMarketData() {
        detailIndicesViewModel.marketData().observe(this, Observer { data ->
            detailIndicesViewModel.setMarketDataList(data!!)
        })
    }


    /**
     * The view model is scoped to this fragment through the injected factory and is also cached in
     * detailIndicesViewModel for the rest of the class.
     */
    override fun createViewModel(): DetailIndicesViewModel {
        detailIndicesViewModel =
            ViewModelProviders.of(this, mViewModelFactory).get(DetailIndicesViewModel::class.java)
        return detailIndicesViewModel
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Attaching first lets the view model's callbacks reach this fragment before any fetch
        // starts.
        createViewModel().attachView(this)
        mDetailIndicesBinding = getBinding()
        detailIndicesViewModel.initialize()
        // Any exception in these steps is only logged, and the remaining steps are skipped.
        try {
            setupSwipeRefresh(view)
            readArguments()
            setupExchangeSpinner()
            setupGroupSpinner()
            observeMarketData()
            detailIndicesViewModel.start()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setupSwipeRefresh(view: View) {
        // A pull-to-refresh reruns the same guest or normal fetch for the current
        // exchangeInstrumentId.
        SwipeRefreshHelper.setupSwipeRefresh(
            context,
            view,
            R.id.screenSwipeLayoutDetailIndices,
            requireView().findViewById<CoordinatorLayout>(ViewIds.coordinatorLayoutIndices)
        ) {
            if (detailIndicesViewModel.isNotGuest()) {
                detailIndicesViewModel.fetchGuestMarketData(
                    exchangeInstrumentId!!
                )
            } else {
                detailIndicesViewModel.fetchMarketData(exchangeInstrumentId!!)
            }
        }
    }


    /**
     * Stops the refresh indicator and shows the message in a snackbar; it does nothing once the
     * fragment is detached.
     */
    override fun showError(message: String) {
        if (!isAdded) return
        requireView().findViewById<SwipeRefreshLayout>(ViewIds.screenSwipeLayoutDetailIndices).isRefreshing =
            false
        requireView().findViewById<CoordinatorLayout>(ViewIds.coordinatorLayoutIndices)
            ?.let { coordinatorLayout ->
                SnackbarHelper.showSnackbar(context!!, coordinatorLayout, message)
            }
    }

    override fun handleError(message: String, errorCode: String) {
        if (isAdded) {
            requireView().findViewById<SwipeRefreshLayout>(ViewIds.screenSwipeLayoutDetailIndices).isRefreshing =
                false
        }
        // e-rds-0002 only clears marketDataList and shows nothing. e-session-0007 clears the
        // session and shows a dialog through MainActivity. Any other code shows a snackbar if the
        // view still exists.
        when (errorCode) {
            "e-rds-0002" -> {
                marketDataList.clear()
            }

            "e-session-0007" -> {
                detailIndicesViewModel.dataManager.clearSession()
                (activity as MainActivity).showErrorDialog(message)
            }

            else -> {
                view?.findViewById<CoordinatorLayout>(ViewIds.coordinatorLayoutIndices)
                    ?.let { coordinatorLayout ->
                        SnackbarHelper.showSnackbar(context!!, coordinatorLayout, message)
                    }
            }
        }
    }


    /**
     * Dragging sets isScrolling. Idle clears it and adds the buffered ticks in arrival order, then
     * starts a new buffer. SETTLING changes nothing, so a fling keeps buffering until the list
     * stops.
     */
    inner class ScrollListener : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            when (newState) {
                RecyclerView.SCROLL_STATE_DRAGGING -> {
                    isScrolling = true
                }

                RecyclerView.SCROLL_STATE_IDLE -> {
                    isScrolling = false
                    if (listMarketData.isNotEmpty()) {
                        requireView().findViewById<SwipeRefreshLayout>(ViewIds.screenSwipeLayoutDetailIndices).isRefreshing =
                            false
                        for (data in listMarketData) {
                            detailIndicesAdapter.addMarketData(data)
                        }
                        listMarketData = ArrayList()
                    }
                }
            }
        }
    }

    /**
     * Holds ticks that arrived during a drag; it is shared with ScrollListener, which empties it
     * at idle.
     */
    private var listMarketData = ArrayList<MarketData>()
    /**
     * Ticks are dropped when the fragment is detached or no grouped adapter exists yet; otherwise
     * each one is added at once or buffered while scrolling.
     */
    override fun onMarketData(data: MarketData) {
        try {
            if (!isAdded) return
            if (detailIndicesViewModel.groupedAdapter() != null) {
                if (isScrolling) {
                    listMarketData.add(data)
                } else {
                    requireView().findViewById<SwipeRefreshLayout>(ViewIds.screenSwipeLayoutDetailIndices).isRefreshing =
                        false
                    detailIndicesAdapter.addMarketData(data)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Switches to the no-data state by hiding the list container and showing the noDataFound text.
     */
    override fun showNoData() {
        view?.findViewById<SwipeRefreshLayout>(ViewIds.screenSwipeLayoutDetailIndices)?.isRefreshing =
            false
        view?.findViewById<LinearLayout>(ViewIds.layoutinclude)?.visibility = View.GONE
        view?.findViewById<TextView>(ViewIds.noDataFound)?.visibility = View.VISIBLE
    }

    /**
     * Unsubscribes before super.onDestroyView so the view model stops pushing data before the view
     * is torn down; a failure is only logged.
     */
    override fun onDestroyView() {
        try {
            detailIndicesViewModel.unsubscribe()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onDestroyView()
    }
}
