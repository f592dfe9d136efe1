/*
 * Shows a list of market indices and keeps it updated from the presenter. Each resume rebuilds the
 * recycler view, publishes the current list, fills the exchange spinner, observes the presenter's
 * LiveData and asks for quotes. The presenter answers through the listener callbacks:
 * onMarketDataList replaces the whole list after marking saved selections, onMarketData patches a
 * single index in place, and onMarketDataUpdate opens a detail screen. Ticks that arrive while the
 * user drags the list are queued and replayed once scrolling goes idle. onPause unsubscribes the
 * quotes that onResume requested.
 */
package unnamed

import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.annotation.NonNull
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.ssbpl.xts.R
import com.solnonex.xts.data.models.marketData.MarketData
import com.solnonex.xts.view.main.MainActivity
import android.app.Activity
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.solnonex.xts.ui.spinner.DynamicWidthSpinner
import com.solnonex.xts.ui.textView.IconTextView
import java.util.Comparator
import javax.inject.Inject

public class IndicesManageFragment : BaseFragment<FragmentIndicesManageBinding, IndexQuotesPresenter>(),
    MarketDataListener3 {
    /**
     * True only between a drag starting and the list going idle; while it is set, onMarketData
     * queues ticks instead of applying them.
     */
    private var isScrolling: Boolean = false
    /**
     * Assigned in createViewModel, which onViewCreated calls first; every other use of the
     * presenter depends on that call having run.
     */
    lateinit var indicesManageViewModel: IndexQuotesPresenter

    @Inject
    lateinit var mViewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var mLayoutManager: LinearLayoutManager
    /**
     * Built again on every setupRecyclerView call, so each resume gets a new adapter.
     */
    private lateinit var indicesManageAdapter: IndicesManageAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // createViewModel has to run before setLoading, because it is what assigns
        // indicesManageViewModel; attachView hands this fragment to the presenter.
        createViewModel().attachView(this)
        indicesManageViewModel.setLoading(true)
        // The binding must be stored here, before onResume's setupRecyclerView reads it.
        mManageIndicesBinding = getBinding()
        (activity as MainActivity).icon_MarketStatus.visibility = View.GONE
        (activity as MainActivity).layoutNotification.visibility = View.VISIBLE

        // Sets the toolbar title from a string resource.
        ToolbarTitleHelper
            .setToolbarTitle(resources.getString(R.string.indianIndices), activity)
    }

    /* On resume of fragment subscribe Indices market data
    * observe indices for results
    * */
    override fun onResume() {
        super.onResume()
        // The recycler view and adapter are set up before the list is published, and the observer
        // is registered before fetchQuotes. If any step throws, the exception is printed and the
        // remaining steps are skipped.
        try {
            setupRecyclerView()
            updateIndicesList()
            setupExchangeSpinner()
            observeIndices()
            indicesManageViewModel.fetchQuotes()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /* On pause of fragment unsubscribe indices data and unsubscribe indices subscribed to server
    * */
    override fun onPause() {
        super.onPause()
        try {
            // Pairs with fetchQuotes in onResume, so quotes are only requested while the screen is
            // resumed.
            indicesManageViewModel.unsubscribeQuotes()
            (activity as MainActivity).toolbarBasic.visibility = View.GONE
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /* For each indices in list check and mark if the indices is subscribed
    * */
    fun markSelectedIndices(list: ArrayList<MarketData>) {
        // The saved selection comes from one of two stored JSON arrays of MarketData, chosen by
        // the config flag. Any list entry whose indexName matches a saved entry gets isChecked
        // set. The break stops the scan at the first entry with that name. Entries are only ever
        // set to checked, never cleared.
        if (AppConfig.SocketUrlEndpoint.isMarketIndicesEnabled()) {
            val marketIndicesJsonString: String? =
                indicesManageViewModel.dataManager.getMarketIndicesList()
            if (!marketIndicesJsonString.isNullOrEmpty()) {
                val marketDataIndices: Array<MarketData> = Gson().fromJson(
                    marketIndicesJsonString,
                    Array<MarketData>::class.java
                )
                // Example: saved [A, C] against list [A, B, C] leaves A and C checked and B as it
                // was.
                for (indice: MarketData in marketDataIndices.toList()) {
                    for (i in 0 until list.size) {
                        if (indice.indexName == list[i].indexName) {
                            list[i].isChecked = true
                            break
                        }
                    }
                }
            } else {
                // With nothing saved, entries whose name equals one of two fixed default names are
                // checked.
                for (indice in list) {
                    for (i in 0 until list.size) {
                        if (list[i]?.indexName == "INDIA VIX" || list[i]?.indexName == "NIFTY 50") {
                            list[i]?.isChecked = true
                        }
                    }
                }
            }
        } else {
            // The other config path reads the indices list instead and uses its own set of four
            // default names.
            val indicesListJsonString: String? =
                indicesManageViewModel.dataManager.getIndicesList()
            if (!indicesListJsonString.isNullOrEmpty()) {
                val marketIndicesList: Array<MarketData> = Gson().fromJson(
                    indicesListJsonString,
                    Array<MarketData>::class.java
                )
                for (indice: MarketData in marketIndicesList.toList()) {
                    for (i in 0 until list.size) {
                        if (indice.indexName == list[i].indexName) {
                            list[i].isChecked = true
                            break
                        }
                    }
                }
            } else {
                for (indice: MarketData in list) {
                    for (i in 0 until list.size) {
                        if (list[i]?.indexName == "INDIA VIX" || list[i]?.indexName == "NIFTY BANK" || list[i]?.indexName == "NIFTY IT" || list[i]?.indexName == "NIFTY 500") {
                            list[i]?.isChecked = true
                        }
                    }
                }
            }
        }
    }

    override fun onSymbolSubscribed(message: String) {
        // context!! throws if the fragment is not attached.
        ToastHelper.showToast(message, context!!)
    }

    /* Sort Indices based on percent change and set view to update
    * */
    fun publishIndices() {
        // The list is sorted before it is published, so observers receive it in order.
        // LiveData.setValue must be called on the main thread.
        sortIndicesByChange()
        indicesManageViewModel.getMarketDataListLiveData().value = indicesList
    }

    /* Setup indices recycler view and add scroll listener
    * */
    private fun setupRecyclerView() {
        mLayoutManager.orientation = LinearLayoutManager.VERTICAL
        // The adapter receives whatever indexDataList object exists at this moment, along with the
        // presenter.
        indicesManageAdapter = IndicesManageAdapter(indexDataList, context!!,indicesManageViewModel)
        mManageIndicesBinding.recyclerViewListIndices.layoutManager = LinearLayoutManager(activity)
        mManageIndicesBinding.recyclerViewListIndices.itemAnimator = DefaultItemAnimator()
        mManageIndicesBinding.recyclerViewListIndices.adapter = indicesManageAdapter
        // The listener toggles isScrolling and replays queued ticks.
        mManageIndicesBinding.recyclerViewListIndices.addOnScrollListener(ScrollListener())
    }

    /* Setup market watch exchange segment spinner for which to show data along with selection listener
    * */

    private var exchangeAdapter: ArrayAdapter<String>? = null
    /**
     * The displayed list, which sorting and onMarketData mutate; after updateIndicesList it is the
     * same object as indexDataList.
     */
    private var indicesList = ArrayList<MarketData>()
    /**
     * The latest full list from onMarketDataList; it is also passed to the detail screen.
     */
    private var indexDataList = ArrayList<MarketData>()
    /**
     * The segment code sent to loadIndexQuotes; it changes only when a known spinner label is
     * picked.
     */
    private var exchangeSegment = 1

    private fun setupExchangeSpinner() {
        // Non-guests get their session's segment names, with the two cash segments added if they
        // are absent; guests get the guest list unchanged.
        var exchangeSegmentNameList = ArrayList<String>()
        if (indicesManageViewModel.isNotGuest()) {
            exchangeSegmentNameList = SessionConfig.getExchangeSegmentNames()
            if (!exchangeSegmentNameList.contains("NSECM")) {
                exchangeSegmentNameList.add("NSECM")
            }
            if (!exchangeSegmentNameList.contains("BSECM")) {
                exchangeSegmentNameList.add("BSECM")
            }
        } else {
            exchangeSegmentNameList = SessionConfig.getGuestExchangeSegmentNames()
        }
        // The label list is cleared first so that repeated resumes do not add duplicates. Example:
        // guest names [NSECM, X] give just ["NSE"].
        exchangeSegmentList.clear()

        if (exchangeSegmentNameList.contains("NSECM")) {
            exchangeSegmentList.add("NSE")
        }
        if (exchangeSegmentNameList.contains("BSECM")) {
            exchangeSegmentList.add("BSE")
        }

        // The adapter is backed by exchangeSegmentList itself.
        exchangeAdapter =
            ArrayAdapter(
                context!!,
                R.layout.spinner_drop_down_item_selected,
                exchangeSegmentList
            )
        exchangeSpinner.adapter = exchangeAdapter
        // Tints the spinner background with the theme's selected-text colour.
        val background: Drawable = exchangeSpinner.background
        background.setColorFilter(
            ThemeUtils.getThemeColor(
                context!!,
                R.attr.spinnerItemSelectedTextColor
            ), PorterDuff.Mode.SRC_ATOP
        )
        exchangeAdapter?.setDropDownViewResource(R.layout.spinner_drop_down_item)
        exchangeSpinner.onItemSelectedListener = onExchangeSelectedListener
        // Selects the first label, which is NSE whenever that label is present.
        exchangeSpinner.setSelection(0)
    }

    /**
     * Maps the chosen label to a segment code and then reloads quotes; any other label leaves the
     * previous code in place and reloads with it.
     */
    private val onExchangeSelectedListener: AdapterView.OnItemSelectedListener? =
        object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                if (exchangeAdapter?.getItem(position) == "NSE") {
                    exchangeSegment = 1
                } else if (exchangeAdapter?.getItem(position) == "BSE") {
                    exchangeSegment = 11
                }
                indicesManageViewModel.loadIndexQuotes(exchangeSegment)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }

    /**
     * The old list object is cleared only when it is a different object, because clearing the
     * shared one would wipe the new data. Afterwards indicesList aliases indexDataList, so sorting
     * and tick patches change both. The list is then published and handed to replaceMarketData.
     */
    fun updateIndicesList() {
        if (indicesList !== indexDataList) indicesList.clear()
        indicesList = indexDataList
        publishIndices()
        indicesManageViewModel.replaceMarketData(indicesList)
    }

    /* Sort all indices data based on percent change
    * */
    private fun sortIndicesByChange() {
        // Sorts in place, which means indexDataList is reordered too.
        if (indicesList.size > 1)
            indicesList.sortWith(PercentChangeComparator<MarketData>())
    }

    /**
     * Orders by touchline.percentChange, highest first, because o2 is passed first. Example: 1.2
     * sorts ahead of -0.5.
     */
    public class PercentChangeComparator<T> : Comparator<T> {
        override fun compare(o1: T, o2: T): Int {
            return compareValues(
                ((o2 as MarketData).touchline.percentChange),
                ((o1 as MarketData).touchline.percentChange)
            )
        }
    }

    /* Observe indices for any changes needs to be updated on view
    * */
    private fun observeIndices() {
        // The observer is tied to the view lifecycle, so it stops when the view is destroyed.
        indicesManageViewModel.getMarketDataListLiveData()
            .observe(viewLifecycleOwner, indicesObserver)
    }

    /**
     * Each new value is forwarded to replaceMarketData; the !! throws if the value is null.
     */
    private val indicesObserver = object : Observer<List<MarketData>> {
        override fun onChanged(indicesList: List<MarketData>?) {
            indicesManageViewModel.replaceMarketData(indicesList!!)
        }
    }

    /**
     * Opens IndicesDetailFragment with the tapped index's segment, its name, the exchange labels
     * and the full list. The transaction replaces the container and is added to the back stack, so
     * Back returns to this screen.
     */
    override fun onMarketDataUpdate(indexMarketData: MarketData) {
        val activity: FragmentActivity =
            context as MainActivity
        val fragment: IndicesDetailFragment = IndicesDetailFragment()
        val bundle: Bundle = Bundle()
        bundle.putInt("exchangeSegmentSelected", indexMarketData.exchangeSegment)
        bundle.putString("exchangeInstrumentIDSelected", indexMarketData.indexName)
        bundle.putStringArrayList("exchangeSegmentList", exchangeSegmentList)
        bundle.putParcelableArrayList("INDEX_DATA", indexDataList)
        fragment.arguments = bundle
        val manager: FragmentManager = activity.supportFragmentManager
        val ft: FragmentTransaction = manager.beginTransaction()
        ft.replace(R.id.container, fragment)
        ft.addToBackStack(IndicesDetailFragment::class.java.name)
        ft.commit()

    }


    override fun getBindingVariable(): Int = 59


    override fun getLayoutId(): Int = R.layout.fragment_indices_manage

    /**
     * ViewModelProviders.of scoped to this fragment returns the same instance each time for this
     * fragment.
     */
    override fun createViewModel(): IndexQuotesPresenter {
            indicesManageViewModel =
                ViewModelProviders.of(this, mViewModelFactory).get(
                    IndexQuotesPresenter::class.java
                )
            return indicesManageViewModel
        }

    override fun onMarketMessage(message: String) {
        // The layout exists only while the fragment has a view, so without one the message is
        // dropped.
        if (coordinatorLayoutManageIndices != null) {
            SnackbarHelper.showSnackbar(context!!, coordinatorLayoutManageIndices!!, message)
        }

    }

    /**
     * Labels shown in the spinner; the same list is passed to the detail screen.
     */
    private val exchangeSegmentList = ArrayList<String>()

    override fun onMarketDataList(indexMarketDataList: ArrayList<MarketData>) {
        try {
            // An empty list is ignored and the current display is kept. Selections are marked
            // before the update so the published list already carries them.
            if (!indexMarketDataList.isEmpty()) {
                indexDataList = indexMarketDataList
                markSelectedIndices(indexMarketDataList)
                updateIndicesList()
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    lateinit var mManageIndicesBinding: FragmentIndicesManageBinding

    override fun onMarketData(indexMarketData: MarketData) {
        try {
            // Ticks are ignored until a list exists and after the fragment is detached. A tick
            // patches the first entry with the same indexName. A field of 0.0 counts as absent and
            // keeps the old value. Example: a tick with indexValue 0.0 and percentChange 0.8
            // changes only percentChange. The list is not re-sorted here.
            if (isAdded && indicesList.size > 0) {
                if (!isScrolling) {
                    for (i in 0 until indicesList.size) {
                        if (indicesList[i].indexName == indexMarketData.indexName) {
                            if (indexMarketData.indexValue != 0.0)
                                indicesList[i].indexValue = indexMarketData.indexValue
                            if (indexMarketData.touchline.percentChange != 0.0)
                                indicesList[i].touchline.percentChange =
                                    indexMarketData.touchline.percentChange
                            if (indexMarketData.touchline.close != 0.0)
                                indicesList[i].touchline.close = indexMarketData.touchline.close
                            if (indexMarketData.touchline.low != 0.0)
                                indicesList[i].touchline.low = indexMarketData.touchline.low
                            if (indexMarketData.touchline.high != 0.0)
                                indicesList[i].touchline.high = indexMarketData.touchline.high

                            // Republishes the whole list so that observers receive the patched
                            // entry.
                            indicesManageViewModel.getMarketDataListLiveData().value = indicesList
                            break
                        }
                    }
                } else {
                    // Ticks received while dragging wait here until the scroll goes idle.
                    listMarketData.add(indexMarketData)
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Ticks queued during a drag, kept in arrival order.
     */
    private var listMarketData = ArrayList<MarketData>()

    // The views of fragment_indices_manage and of the main screen's app bar this screen uses.
    private val exchangeSpinner get() = requireView().findViewById<DynamicWidthSpinner>(R.id.exchangeSpinner)
    private val coordinatorLayoutManageIndices get() = view?.findViewById<CoordinatorLayout>(R.id.coordinatorLayoutManageIndices)
    private val Activity.icon_MarketStatus get() = findViewById<IconTextView>(R.id.icon_MarketStatus)
    private val Activity.layoutNotification get() = findViewById<ViewGroup>(R.id.layoutNotification)
    private val Activity.toolbarBasic get() = findViewById<Toolbar>(R.id.toolbarBasic)

    private inner class ScrollListener : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(@NonNull recyclerView: RecyclerView, newState: Int) {
            when (newState) {
                RecyclerView.SCROLL_STATE_IDLE -> {
                    // isScrolling must be cleared first; otherwise each replayed tick would be
                    // queued again into the list being iterated.
                    isScrolling = false
                    // replay updates that arrived while the list was being dragged
                    if (listMarketData.isNotEmpty()) {
                        for (index in 0 until listMarketData.size) {
                            onMarketData(listMarketData[index])
                        }
                        // Replaced with a new list rather than cleared.
                        listMarketData = ArrayList()
                    }
                }
                // Only dragging sets the flag; the settling state leaves it unchanged.
                RecyclerView.SCROLL_STATE_DRAGGING -> isScrolling = true
            }
        }
    }
}
