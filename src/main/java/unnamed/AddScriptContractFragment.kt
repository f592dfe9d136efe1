package unnamed

import com.solnonex.xts.data.local.db.entity.GroupEntity
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import br.com.zbra.androidlinq.Linq
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout
import com.ssbpl.xts.R
import com.solnonex.xts.data.models.search.Instrument
import com.solnonex.xts.data.models.search.InstrumentByIdResponse
import com.solnonex.xts.data.models.search.InstrumentTypeDetails
import com.solnonex.xts.data.models.search.SearchInstrument
import com.solnonex.xts.data.models.search.SearchInstrumentResponse
import com.solnonex.xts.ui.spinner.DynamicWidthSpinner
import com.solnonex.xts.ui.textView.IconTextView
import com.solnonex.xts.view.main.MainActivity
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.Locale
import javax.inject.Inject

/**
 * Screen-side half of the GroupSymbolPresenter pair. The presenter calls back into this class
 * through the GroupSymbolView overrides (onSearchResult, showError, showMessage, addScrip, the
 * returnResultTo methods and openStrikePrice), and this class in turn reads and writes presenter
 * fields such as scripLimit, selectedName and lastSyncTime.
 */
class AddScriptContractFragment : BaseFragment<FragmentAddScriptContractBinding, GroupSymbolPresenter>(),
    GroupSymbolView {

    /**
     * Injected factory that createViewModel uses to obtain the presenter scoped to this fragment.
     */
    @Inject
    lateinit var mViewModelFactory: ViewModelProvider.Factory

    /**
     * Set in createViewModel. Almost every method reads it, so it has to be assigned before
     * onViewCreated runs.
     */
    lateinit var addScriptOrContractViewModel: GroupSymbolPresenter

    private var layoutManager: LinearLayoutManager? = null
    lateinit var addScripAdapter: AddScripAdapter

    /**
     * Stamped when the search field gains focus, on every text change and when searchRunnable
     * fires.
     */
    private var lastTypedTime: Date? = null
    /**
     * Keeps a server search for a two-letter prefix from being requested twice. performSearch sets
     * it, and onSearchResult, showError and showMessage clear it.
     */
    private var searchInFlight = false
    /**
     * Set by onSearchResult just before it reruns performSearch, so that searchRunnable skips its
     * own search while that rerun is pending. It is cleared again in stopLoadingState and in the
     * cached-search branch of performSearch.
     */
    private var isLoading = false
    /**
     * Set from the "Option Calculator" argument for screen 38. It pins the tabs to Options and
     * skips the automatic ALL selection in stopLoadingState.
     */
    private var isOptionCalculator = false
    /**
     * Set from the "Future Calculator" argument for screen 39, with the same effect as
     * isOptionCalculator but for Futures.
     */
    private var isFutureCalculator = false
    /**
     * Time of the last keystroke that scheduled searchRunnable, compared against when that
     * runnable runs.
     */
    var lastKeystrokeTime: Long = 0
    /**
     * Working list that each category filter or sort overwrites. Every selectCategory call first
     * resets it from currentList.
     */
    private var allInstruments: List<SearchInstrumentResponse> = ArrayList()
    /**
     * Full result of the latest search, after the screen-36 split in onSearchResult. It is the
     * baseline every category switch starts from.
     */
    private var currentList: List<SearchInstrumentResponse> = ArrayList()
    /**
     * The list handed to the adapter. Only setInstrumentList and showEmptyState replace it.
     */
    private var displayList: List<SearchInstrumentResponse> = ArrayList()
    /**
     * Tab entries rebuilt by stopLoadingState: always "ALL" with code 0 first, then one entry for
     * each instrument type that SessionConfig knows.
     */
    private var instrumentTypes: ArrayList<InstrumentTypeDetails> = ArrayList()
    /**
     * Distinct instrumentType codes of allInstruments, in first-seen order.
     */
    private var instrumentTypeCodes: List<Int> = ArrayList()
    /**
     * Maps the SessionConfig name of each type code to that code; filled in stopLoadingState.
     */
    private var typeCodeByName:HashMap<String?,Int?> = hashMapOf()
    /**
     * Key order matters: performSearchText expects key i to be word i of a multi-word query, and
     * each value to be the matches narrowed down to that word.
     */
    private var searchFilterData = LinkedHashMap<String, List<SearchInstrumentResponse>>()
    /**
     * Keyed by the raw search text; holds the ALL-tab list captured before the first switch to
     * another tab, so that ALL can restore it.
     */
    private var cachedResults: HashMap<String, List<SearchInstrumentResponse>> = hashMapOf()
    /**
     * Empty list passed to the first adapter. onUnderlyingDataReceived builds a new adapter from
     * its own argument and leaves this field unchanged.
     */
    private var underlyingData: ArrayList<Instrument> = ArrayList()

    val debounceDelay: Long = 500 // delay in milliseconds before a typed search runs
    /**
     * Handler() binds to the looper of the thread that constructs the fragment; searchRunnable is
     * posted to and removed from it.
     */
    val handler = Handler()

    /**
     * Makes the dashboard tab layout and main toolbar visible on every resume, including the first
     * resume after onViewCreated hid them.
     */
    override fun onResume() {
        super.onResume()
        activity?.findViewById<TabLayout>(R.id.tab_layout_dashboard)?.visibility = View.VISIBLE
        activity?.findViewById<Toolbar>(R.id.toolbar)?.visibility = View.VISIBLE
    }

    /**
     * Hides the soft keyboard whenever the screen leaves the foreground.
     */
    override fun onPause() {
        super.onPause()
        baseActivityHide()
    }

    /**
     * The cached Views belong to the destroyed hierarchy. Without clearing the cache, a recreated
     * view would get stale views from findCachedView.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    companion object {}

    override fun onStart() {
        super.onStart()
    }

    /**
     * Entry point for the Equity tab; it only delegates to sortEquityList.
     */
    fun filterEquityList(instrumentType: Int) {
        sortEquityList(instrumentType)
    }

    /**
     * This method will show the Message dialog
     * @param description String
     */
    override fun showMessageDialog(description: String) {
        // Both buttons are hidden and their texts are empty, so the close icon wired below is the
        // only control that dismisses the dialog.
        val v = DialogHelper.createMessageDialogView(
            requireContext(),
            description,
            okayButtonText = "",
            closeButtonText = "",
            okayButtonVisibility = View.GONE,
            closeButtonVisibility = View.GONE
        )
        val builder: AlertDialog? = DialogHelper.showViewDialog(
           requireContext(),
            true,
            v
        )

        // showViewDialog may return null, so dismiss is called null-safely.
        val btnClose = v.findViewById<IconTextView>(R.id.btnClose)
        btnClose.setOnClickListener { builder?.dismiss() }
    }

    /**
     * Clears isSelected on every item it receives. Those objects are shared with allInstruments
     * and currentList, so the selection resets there too. The adapter is refreshed only while the
     * fragment is resumed, but displayList is stored either way, and the loading flag is always
     * cleared.
     */
    fun setInstrumentList(instruments: List<SearchInstrumentResponse>) {
        this.displayList = instruments
        instruments.forEach {
            it.isSelected = false
        }
        if(isResumed) {
            activity?.runOnUiThread {
                val noScripAvailable = findCachedView(R.id.noScripAvailable) as ConstraintLayout?
                noScripAvailable?.visibility = View.GONE
                addScripAdapter.updateList(displayList, currentList)
            }
        }
        addScriptOrContractViewModel.setLoading(false)
    }

    /**
     * Runs on both worker threads and the callback thread, so the rebuild is synchronized on the
     * fragment. Example: if allInstruments holds types 8, 2 and 8, the codes become [8, 2], and
     * instrumentTypes gets ALL plus an entry for each of those two whose name getProductTypeOrNull
     * returns non-null for.
     */
    fun stopLoadingState() {
        synchronized(this) {
            addScriptOrContractViewModel.setLoading(true)
            instrumentTypes = ArrayList()
            instrumentTypeCodes = ArrayList()

            // distinct keeps the first occurrence, so the codes follow the order of the search
            // results.
            instrumentTypeCodes = Linq.stream(allInstruments).select {
                it.instrumentType
            }.distinct().toList()
            // Code 0 for ALL matters because selectCategory treats instrumentType 0 as the ALL
            // branch.
            instrumentTypes.add(InstrumentTypeDetails("ALL", 0))
            for (i in 0 until instrumentTypeCodes.size) {
                var instrumentName =
                    SessionConfig.getInstrumentType(instrumentTypeCodes[i].toString())
                        .toString()
                // The name-to-code map is filled for every code, including those that get no tab
                // below.
                typeCodeByName[instrumentName] = instrumentTypeCodes[i]
                SessionConfig.getProductTypeOrNull(instrumentName)?.let {
                    instrumentTypes.add(
                        InstrumentTypeDetails(
                            instrumentName,
                            instrumentTypeCodes[i]
                        )
                    )
                }
            }
            // In calculator modes the ALL selection is skipped here; setupCategoryButtons then
            // selects Options or Futures instead.
            if (!isFutureCalculator && !isOptionCalculator) {
                selectCategory(0, true)
                highlightCategory(
                    findCachedView(R.id.lbl_ALL) as TextView?, findCachedView(R.id.ALL) as ConstraintLayout?,
                    findCachedView(R.id.lbl_EQUITY) as TextView?,
                    findCachedView(R.id.EQUITY) as ConstraintLayout?,
                    findCachedView(R.id.lbl_FUTURES) as TextView?,
                    findCachedView(R.id.FUTURE) as ConstraintLayout?,
                    findCachedView(R.id.lbl_OPTIONS) as TextView?,
                    findCachedView(R.id.OPTION) as ConstraintLayout?,
                    findCachedView(R.id.lbl_SPOT) as TextView?,
                    findCachedView(R.id.SPOT) as ConstraintLayout?
                )
            }
            // setupCategoryButtons only posts its work to the UI thread, so isLoading is cleared
            // before the tabs are actually updated.
            setupCategoryButtons()
            isLoading = false
        }
    }

    /**
     * Keeps only the given type and orders it by contractExpirationString as a String, not as a
     * date.
     */
    private fun filterByType(instrumentType: Int) {
        val rd = Linq.stream(allInstruments).where {
            it.instrumentType == instrumentType
        }
        setInstrumentList(rd.sortedBy { it.contractExpirationString }.toList())
    }

    /**
     * Everything runs on the UI thread because callers include the worker-thread search path.
     * currentList is passed to the adapter unchanged, and only the display list and tabs are
     * emptied.
     */
    private fun showEmptyState() {
        activity?.runOnUiThread {
            instrumentTypes = ArrayList()
            displayList = ArrayList()
            addScripAdapter.updateList(displayList, currentList)
            findCachedView(R.id.row_scrip_category)?.visibility =
                View.GONE
            addScriptOrContractViewModel.setLoading(false)
            val noScripAvailable = findCachedView(R.id.noScripAvailable) as ConstraintLayout?
            noScripAvailable?.visibility = View.VISIBLE
        }
    }

    /**
     * With no space and at least two characters, asks the presenter to filter its cache and resets
     * searchFilterData to that single word. With spaces, narrows word by word, reusing stored
     * lists. Example: after "NIFTY 2" the keys are [NIFTY, 2]; typing "NIFTY 25" reuses NIFTY,
     * filters its list by "25", removes key "2" because "25" contains it, and stores "25". Text
     * without a space that is shorter than two characters returns an empty list.
     */
    fun performSearchText(toSearch: String): List<SearchInstrumentResponse> {
        var data: List<SearchInstrumentResponse> = ArrayList()
        if (toSearch.contains(" ")) {
            // The query is normalised by formatSearch before it is split on single spaces.
            val keyParse = ThemeUtils.formatSearch(toSearch)
            val strParam = keyParse.split(" ")
            for (i in strParam.indices) {
                val keys = searchFilterData.keys.toTypedArray()
                // A word equal to the key at the same position is unchanged since the last call,
                // so its stored list is reused without filtering.
                if (keys.size > i
                    && keys.contains(strParam[i])
                    && keys[i] == strParam[i]
                ) {
                    data = searchFilterData[strParam[i]]!!

                } else {
                    // At i = 0 this branch is reached only when the map is empty or its first key
                    // differs, so strParam[i - 1] below is never read with index -1. A changed
                    // first word clears the field and the map on the UI thread and stops
                    // narrowing.
                    if (keys.isNotEmpty() && keys[0] != strParam[0]) {
                        activity!!.runOnUiThread {
                            (findCachedView(R.id.autoCompleteSearchInstrument) as EditText)
                                .setText("")
                            searchFilterData.clear()
                            data = ArrayList()
                        }
                        break
                    }
                    if (searchFilterData.isNotEmpty()) {
                        // Each word narrows the list stored for the previous word, not the full
                        // results.
                        val previous = searchFilterData[strParam[(i - 1)]]
                        if (previous != null && previous.isNotEmpty()) {
                            data = filterList(
                                strParam[i],
                                searchFilterData[strParam[(i - 1)]]!!,
                                keyParse
                            )
                            // An empty match leaves the map untouched, so the earlier words keep
                            // their lists and an empty list is returned.
                            if (data.isNotEmpty()) {
                                // Old key i is dropped when the new word extends it or is a
                                // prefix-like part of it, for example "2" to "25" or "25" to "2".
                                // Re-inserting the key moves it to the end of the LinkedHashMap.
                                if (keys.size > i) {
                                    if (!strParam[i].contains(keys[i])) {
                                        if (keys[i].contains(strParam[i])) {
                                            searchFilterData.remove(keys[i])
                                        }
                                    } else {
                                        searchFilterData.remove(keys[i])
                                    }
                                }
                                searchFilterData[strParam[i]] = data
                            }
                        }
                    }
                }
            }
        } else if (toSearch.length >= 2) {
            // scripLimit (the screen number) travels with the query so the presenter can apply
            // screen-specific limits.
            data = addScriptOrContractViewModel.filterSearchResults(toSearch, addScriptOrContractViewModel.scripLimit)
            searchFilterData.clear()
            searchFilterData[toSearch] = data
        }
        return data
    }

    private fun readNavigationArgs() {
        arguments?.let {
            try {
                it.getParcelableArrayList<InstrumentByIdResponse>("ASK_PRICE_INFO") as ArrayList<InstrumentByIdResponse>
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Each branch sets a toolbar title and copies different arguments into the presenter.
        // Later code depends on which fields are set, for example scripLimit 24 and 36 in
        // performSearch, showMessage and onSearchResult.
        arguments?.let {
            // navigationScreenName decides the toolbar title and which view model fields are
            // filled; 200 and the default branch do not set scripLimit.
            if (it.getInt("navigationScreenName") == 45) {
                resources.getString(R.string.titleSearchScripContract).let {
                    ToolbarTitleHelper.setToolbarTitle(it, activity)
                }
                // scripLimit receives the screen number itself, not a count.
                addScriptOrContractViewModel.scripLimit = it.getInt("navigationScreenName")
                addScriptOrContractViewModel.filterText = it.getString("BASKET_NAME")
                // Basket name and items are kept on the presenter for the basket flow.
                addScriptOrContractViewModel.basketData = it.getParcelableArrayList("BASKET_DATA")
            } else if (it.getInt("navigationScreenName") == 36) {
                resources.getString(R.string.titleSearchScripContract).let {
                    ToolbarTitleHelper.setToolbarTitle(it, activity)
                }
                addScriptOrContractViewModel.scripLimit = it.getInt("navigationScreenName")
                // viewClassName later decides in onSearchResult whether only Equity or everything
                // except Equity is kept.
                addScriptOrContractViewModel.viewClassName = it.getString("groupName")
            } else if (it.getInt("navigationScreenName") == 10) {
                resources.getString(R.string.titleSearchScripContract).let {
                    ToolbarTitleHelper.setToolbarTitle(it, activity)
                }
                addScriptOrContractViewModel.scripLimit = it.getInt("navigationScreenName")
                // toString() turns a missing "OrderType" into the text "null" rather than a null
                // value.
                addScriptOrContractViewModel.transactionType = (
                    it.getString("OrderType").toString()
                )
            } else if (it.getInt("navigationScreenName") == 19) {
                resources.getString(R.string.titleSearchScripContract).let {
                    ToolbarTitleHelper.setToolbarTitle(it, activity)
                }
                addScriptOrContractViewModel.scripLimit = it.getInt("navigationScreenName")
            } else if (it.getInt("navigationScreenName") == 24) {
                resources.getString(R.string.titleSearchScripContract).let {
                    ToolbarTitleHelper.setToolbarTitle(it, activity)
                }
                addScriptOrContractViewModel.scripLimit = it.getInt("navigationScreenName")

            } else if (it.getInt("navigationScreenName") == 20) {
                resources.getString(R.string.titleSearchScripContract).let {
                    ToolbarTitleHelper.setToolbarTitle(it, activity)
                }
                addScriptOrContractViewModel.scripLimit = it.getInt("navigationScreenName")

            } else if (it.getInt("navigationScreenName") == 200) {
                resources.getString(R.string.titleAddScripContract).let {
                    ToolbarTitleHelper.setToolbarTitle(it, activity)
                }
                // groupName and groupId go into clientCode and lastSyncTime. returnResultToGroup
                // compares lastSyncTime with 1 to choose its target.
                addScriptOrContractViewModel.clientCode = it.getString("groupName")
                addScriptOrContractViewModel.lastSyncTime = it.getLong("groupId")
                addScriptOrContractViewModel.userId = it.getString(AppGlobals.userIdKey)
            } else if (it.getInt("navigationScreenName") == 38) {
                resources.getString(R.string.option_calculator).let {
                    ToolbarTitleHelper.setToolbarTitle(it, activity)
                }
                // The calculator flag must be read before addScripAdapterInit, which onViewCreated
                // calls right after this method.
                isOptionCalculator = it.getBoolean("Option Calculator")
                addScriptOrContractViewModel.scripLimit = it.getInt("navigationScreenName")
            } else if (it.getInt("navigationScreenName") == 41) {
                resources.getString(R.string.titleSearchScripContract).let {
                    ToolbarTitleHelper.setToolbarTitle(it, activity)
                }
                addScriptOrContractViewModel.scripLimit = it.getInt("navigationScreenName")
            } else if (it.getInt("navigationScreenName") == 39) {
                resources.getString(R.string.future_calculator).let {
                    ToolbarTitleHelper.setToolbarTitle(it, activity)
                }
                isFutureCalculator = it.getBoolean("Future Calculator")
                addScriptOrContractViewModel.scripLimit = it.getInt("navigationScreenName")
            } else if (it.getInt("navigationScreenName") == 40) {
                // For screen 40 the main toolbar replaces the custom one. The search field
                // handlers do the same for screen 41 when the text is cleared.
                activity?.findViewById<ConstraintLayout>(R.id.constraintLayoutOfMainToolbar)?.visibility = View.VISIBLE
                activity?.findViewById<ConstraintLayout>(R.id.constraintLayoutOfCustomToolbar)?.visibility = View.GONE
                resources.getString(R.string.titleSearchScripContract).let {
                    ToolbarTitleHelper.setToolbarTitle(it, activity)
                }
                addScriptOrContractViewModel.scripLimit = it.getInt("navigationScreenName")
            } else if (it.getInt("navigationScreenName") == 34) {
                resources.getString(R.string.titleSearchScripContract).let {
                    ToolbarTitleHelper.setToolbarTitle(it, activity)
                }
                addScriptOrContractViewModel.scripLimit = it.getInt("navigationScreenName")
            } else {
                resources.getString(R.string.titleSearchScripContract).let {
                    ToolbarTitleHelper.setToolbarTitle(it, activity)
                }
                // The default branch matches the 200 branch except for the title and userId.
                addScriptOrContractViewModel.clientCode = it.getString("groupName")
                addScriptOrContractViewModel.lastSyncTime = it.getLong("groupId")
            }
        }
    }

    /**
     * Called on worker threads. It needs at least two typed characters, and the uppercased first
     * two form the cache prefix. Example: typing "RE" requests the prefix "RE" from the server.
     * When onSearchResult caches it and the text is "REL", performSearch runs again, finds "RE"
     * cached and filters locally.
     */
    private fun performSearch() {
        addScriptOrContractViewModel.setLoading(true)
        val autoCompleteSearchInstrument = findCachedView(R.id.autoCompleteSearchInstrument) as EditText?
        if (autoCompleteSearchInstrument != null && autoCompleteSearchInstrument.text.length >= 2) {
            val symbolIsNotNull =
                autoCompleteSearchInstrument.text.toString().substring(0, 2).uppercase(Locale.getDefault())
            // Only the cached branch trims the text before searching; the server request uses the
            // raw first two characters.
            if (addScriptOrContractViewModel.dataManager.hasSearchResults(symbolIsNotNull)) {
                val data = performSearchText(autoCompleteSearchInstrument.text.toString().uppercase(Locale.getDefault()).trim())
                if (context != null) {
                    // Results are shown only when they are non-empty and the network check passes.
                    // Otherwise the empty state is shown along with a screen-24 notice or a
                    // no-connection error.
                    if (data.isNotEmpty() && NetworkConnectivityChecker(requireContext()).isValid()) {
                        // Both lists take the fresh result. currentList stays the unfiltered
                        // baseline, while allInstruments is reshaped by each category choice.
                        currentList = data //Without category .. need to show current list.
                        allInstruments = data //List of instruments to display
                        stopLoadingState()
                    } else {
                        showEmptyState()
                        if(addScriptOrContractViewModel.scripLimit == 24)
                        {
                            showMessage("",
                                24.toString()
                            )
                        }
                        else {
                            if (!NetworkConnectivityChecker(requireContext()).isValid())
                                showError("No Internet Connection")
                        }
                    }
                    isLoading = false
                }
            } else {
                // While a request for a prefix is pending, further keystrokes do not start another
                // one. The pending response reruns performSearch when it arrives.
                if (!searchInFlight) {
                    searchInFlight = true
                    addScriptOrContractViewModel.searchInstruments(
                        SearchInstrument(
                            autoCompleteSearchInstrument.text.toString().uppercase(Locale.getDefault())
                                .substring(0, 2)
                        ),
                        addScriptOrContractViewModel.scripLimit
                    )
                }
            }
        }
    }

    /**
     * Posts to the UI thread: it clears selections, refreshes the adapter and hides all five tabs,
     * then shows a tab for each name present in instrumentTypes. In calculator modes it instead
     * highlights and selects Options or Futures and leaves the tabs hidden. The category row
     * becomes visible only through the ALL entry, which showEmptyState removes.
     */
    fun setupCategoryButtons() {
        activity?.runOnUiThread {
               // Reset selection on dataset/category changes to avoid stale selected items
               displayList.forEach { it.isSelected = false }
               addScripAdapter.updateList(displayList, currentList)
               val ALL = findCachedView(R.id.ALL) as ConstraintLayout?
               ALL?.visibility = View.GONE
               val EQUITY1 = findCachedView(R.id.EQUITY) as ConstraintLayout?
               EQUITY1?.visibility = View.GONE
               val FUTURE1 = findCachedView(R.id.FUTURE) as ConstraintLayout?
               FUTURE1?.visibility = View.GONE
               val OPTION1 = findCachedView(R.id.OPTION) as ConstraintLayout?
               OPTION1?.visibility = View.GONE
               val SPOT1 = findCachedView(R.id.SPOT) as ConstraintLayout?
               SPOT1?.visibility = View.GONE
               if (isOptionCalculator) {
                   // highlightCategory treats its first label and layout pair as selected and
                   // resets the other four pairs.
                   highlightCategory(
                       findCachedView(R.id.lbl_OPTIONS) as TextView?, findCachedView(R.id.OPTION) as ConstraintLayout?,
                       findCachedView(R.id.lbl_ALL) as TextView?,
                       findCachedView(R.id.ALL) as ConstraintLayout?,
                       findCachedView(R.id.lbl_EQUITY) as TextView?,
                       findCachedView(R.id.EQUITY) as ConstraintLayout?,
                       findCachedView(R.id.lbl_FUTURES) as TextView?,
                       findCachedView(R.id.FUTURE) as ConstraintLayout?,
                       findCachedView(R.id.lbl_SPOT) as TextView?,
                       findCachedView(R.id.SPOT) as ConstraintLayout?
                   )
                   selectCategory(SessionConfig.getInstrumentTypeId("Options"), false)
               } else if (isFutureCalculator) {
                   highlightCategory(
                       findCachedView(R.id.lbl_FUTURES) as TextView?,
                       findCachedView(R.id.FUTURE) as ConstraintLayout?,
                       findCachedView(R.id.lbl_ALL) as TextView?,
                       findCachedView(R.id.ALL) as ConstraintLayout?,
                       findCachedView(R.id.lbl_EQUITY) as TextView?,
                       findCachedView(R.id.EQUITY) as ConstraintLayout?,
                       findCachedView(R.id.lbl_OPTIONS) as TextView?,
                       findCachedView(R.id.OPTION) as ConstraintLayout?,
                       findCachedView(R.id.lbl_SPOT) as TextView?,
                       findCachedView(R.id.SPOT) as ConstraintLayout?
                   )
                   selectCategory(SessionConfig.getInstrumentTypeId("Futures"), false)
               } else {
                   // Tabs are matched by exact type name, so a type whose SessionConfig name
                   // differs from these five strings gets no tab.
                   for (index in 0 until instrumentTypes.size) {
                       if (instrumentTypes[index].instrumentTypeName == "ALL") {
                           findCachedView(R.id.row_scrip_category)?.visibility =
                               View.VISIBLE
                           val ALL = findCachedView(R.id.ALL) as ConstraintLayout?
                           ALL?.visibility = View.VISIBLE
                       }
                       if (instrumentTypes[index].instrumentTypeName == "Equity") {
                           val EQUITY = findCachedView(R.id.EQUITY) as ConstraintLayout?
                           EQUITY?.visibility = View.VISIBLE
                       }
                       if (instrumentTypes[index].instrumentTypeName == "Futures") {
                           val FUTURE = findCachedView(R.id.FUTURE) as ConstraintLayout?
                           FUTURE?.visibility = View.VISIBLE
                       }
                       if (instrumentTypes[index].instrumentTypeName == "Options") {
                           val OPTION = findCachedView(R.id.OPTION) as ConstraintLayout?
                           OPTION?.visibility = View.VISIBLE
                       }
                       if (instrumentTypes[index].instrumentTypeName == "SPOT") {
                           val SPOT = findCachedView(R.id.SPOT) as ConstraintLayout?
                           SPOT?.visibility = View.VISIBLE
                       }
                   }
               }
               // Each tab click highlights itself and dims the others. Only ALL passes isAll =
               // true, which applies the full ordering in applySearchFilter.
               val allCategory = findCachedView(R.id.ALL) as ConstraintLayout?
               allCategory?.setOnClickListener {
                   highlightCategory(
                       findCachedView(R.id.lbl_ALL) as TextView?, findCachedView(R.id.ALL) as ConstraintLayout?,
                       findCachedView(R.id.lbl_EQUITY) as TextView?,
                       findCachedView(R.id.EQUITY) as ConstraintLayout?,
                       findCachedView(R.id.lbl_FUTURES) as TextView?,
                       findCachedView(R.id.FUTURE) as ConstraintLayout?,
                       findCachedView(R.id.lbl_OPTIONS) as TextView?,
                       findCachedView(R.id.OPTION) as ConstraintLayout?,
                       findCachedView(R.id.lbl_SPOT) as TextView?,
                       findCachedView(R.id.SPOT) as ConstraintLayout?
                   )
                   selectCategory(SessionConfig.getInstrumentTypeId("ALL"), true)
               }
               val EQUITY = findCachedView(R.id.EQUITY) as ConstraintLayout?
               EQUITY?.setOnClickListener {
                   highlightCategory(
                       findCachedView(R.id.lbl_EQUITY) as TextView?,
                       findCachedView(R.id.EQUITY) as ConstraintLayout?,
                       findCachedView(R.id.lbl_ALL) as TextView?,
                       findCachedView(R.id.ALL) as ConstraintLayout?,
                       findCachedView(R.id.lbl_FUTURES) as TextView?,
                       findCachedView(R.id.FUTURE) as ConstraintLayout?,
                       findCachedView(R.id.lbl_OPTIONS) as TextView?,
                       findCachedView(R.id.OPTION) as ConstraintLayout?,
                       findCachedView(R.id.lbl_SPOT) as TextView?,
                       findCachedView(R.id.SPOT) as ConstraintLayout?
                   )
                   selectCategory(SessionConfig.getInstrumentTypeId("Equity"), false)
               }
               val futureCategory = findCachedView(R.id.FUTURE) as ConstraintLayout?
               futureCategory?.setOnClickListener {
                   highlightCategory(
                       findCachedView(R.id.lbl_FUTURES) as TextView?,
                       findCachedView(R.id.FUTURE) as ConstraintLayout?,
                       findCachedView(R.id.lbl_ALL) as TextView?,
                       findCachedView(R.id.ALL) as ConstraintLayout?,
                       findCachedView(R.id.lbl_EQUITY) as TextView?,
                       findCachedView(R.id.EQUITY) as ConstraintLayout?,
                       findCachedView(R.id.lbl_OPTIONS) as TextView?,
                       findCachedView(R.id.OPTION) as ConstraintLayout?,
                       findCachedView(R.id.lbl_SPOT) as TextView?,
                       findCachedView(R.id.SPOT) as ConstraintLayout?
                   )
                   selectCategory(SessionConfig.getInstrumentTypeId("Futures"), false)
               }
               val optionCategory = findCachedView(R.id.OPTION) as ConstraintLayout?
               optionCategory?.setOnClickListener {
                   highlightCategory(
                       findCachedView(R.id.lbl_OPTIONS) as TextView?,
                       findCachedView(R.id.OPTION) as ConstraintLayout?,
                       findCachedView(R.id.lbl_ALL) as TextView?,
                       findCachedView(R.id.ALL) as ConstraintLayout?,
                       findCachedView(R.id.lbl_EQUITY) as TextView?,
                       findCachedView(R.id.EQUITY) as ConstraintLayout?,
                       findCachedView(R.id.lbl_FUTURES) as TextView?,
                       findCachedView(R.id.FUTURE) as ConstraintLayout?,
                       findCachedView(R.id.lbl_SPOT) as TextView?,
                       findCachedView(R.id.SPOT) as ConstraintLayout?
                   )
                   selectCategory(SessionConfig.getInstrumentTypeId("Options"), false)
               }
               val spotCategory = findCachedView(R.id.SPOT) as ConstraintLayout?
               spotCategory?.setOnClickListener {
                   highlightCategory(
                       findCachedView(R.id.lbl_SPOT) as TextView?,
                       findCachedView(R.id.SPOT) as ConstraintLayout?,
                       findCachedView(R.id.lbl_ALL) as TextView?,
                       findCachedView(R.id.ALL) as ConstraintLayout?,
                       findCachedView(R.id.lbl_EQUITY) as TextView?,
                       findCachedView(R.id.EQUITY) as ConstraintLayout?,
                       findCachedView(R.id.lbl_FUTURES) as TextView?,
                       findCachedView(R.id.FUTURE) as ConstraintLayout?,
                       findCachedView(R.id.lbl_OPTIONS) as TextView?,
                       findCachedView(R.id.OPTION) as ConstraintLayout?
                   )
                   selectCategory(SessionConfig.getInstrumentTypeId("SPOT"), false)
               }
        }
    }


    fun showOptionChain() {
        sortOptionChain()
    }

    /**
     * Collects the distinct option expiries, sorts them as Strings, and for each one appends every
     * item with that expiry ordered by strikePrice. Items of other types with the same expiry
     * string join that group. Everything not placed this way follows in its original order.
     * Example: with option expiries X2 and X1, all X1 entries come first by strike, then X2, then
     * the rest.
     */
    fun sortOptionChain() {
        val sd = ArrayList<SearchInstrumentResponse>()
        val dl = ArrayList<SearchInstrumentResponse>(allInstruments)

        val dm = Linq.stream(Linq.stream(dl).where {
            it.instrumentType == SessionConfig.getInstrumentTypeId("Options")
        }.distinctBy {
            it.contractExpirationString
        }.toList())
        val dy = Linq.stream(dm.sortedBy {
            it.contractExpirationString
        }.toList()).select {
            it.contractExpirationString
        }.toList()

        val fd = ArrayList<SearchInstrumentResponse>()
        for (expiry in dy) {
            val re = Linq.stream(dl).where { x ->
                x.contractExpirationString == expiry
            }.orderBy { x ->
                x.strikePrice
            }
            re.thenBy { p -> p.optionType }
            val instrumentStrikeList = re.toList()
            if (instrumentStrikeList.isNotEmpty()) {
                for (l in instrumentStrikeList)
                    fd.add(l)
            }
        }
        if(fd.isNotEmpty())
        {
            fd.forEach {
                sd.add(it)
                // Each placed item is removed from dl so that the final loop appends only the
                // unplaced items.
                dl.remove(it)
            }
        }

        dl.forEach {
            sd.add(it)
        }
        // Both the working list and the display take the new order.
        allInstruments = sd
        setInstrumentList(sd)
    }

    /**
     * Reorders allInstruments without displaying it; selectCategory shows the result. If the first
     * word of the search text, or the whole text, maps to a type through
     * StringUtils.getInstrumentKey, the list is first narrowed to that type and to names
     * containing the full text. The final order is Equity by name, SPOT by name, Futures by name,
     * Options grouped by sorted expiry and strike, then anything left.
     */
    fun applySearchFilter() {
        val finalList = ArrayList<SearchInstrumentResponse>()
        var splitList = ArrayList<SearchInstrumentResponse>(allInstruments)
        if(findCachedView(R.id.autoCompleteSearchInstrument) as EditText? != null)
        {
            val et = findCachedView(R.id.autoCompleteSearchInstrument) as EditText
            val key = et.text.toString()
            if (key.contains(" ")) {
                val sp = key.split(" ")
                if (StringUtils.getInstrumentKey(sp[0]) != null) {
                    splitList = Linq.stream(allInstruments).where {
                        it.instrumentType == StringUtils.getInstrumentKey(sp[0]) && it.displayName.contains(
                            key
                        )
                    }.toList() as ArrayList<SearchInstrumentResponse>
                }
            } else if (StringUtils.getInstrumentKey(key) != null) {
                splitList = Linq.stream(allInstruments).where {
                    it.instrumentType == StringUtils.getInstrumentKey(key) && it.displayName.contains(
                        key
                    )
                }.toList() as ArrayList<SearchInstrumentResponse>
            }
        }

        val equity = Linq.stream(splitList).where {
            it.instrumentType == SessionConfig.getInstrumentTypeId("Equity")
        }.orderBy {
            it.displayName
        }.toList()

        for (i in equity) {
            finalList.add(i)
            // Removing each placed item keeps later groups from repeating it and leaves only the
            // unmatched items for the last loop.
            splitList.remove(i)
        }

        val spott = Linq.stream(splitList).where {
            it.instrumentType == SessionConfig.getInstrumentTypeId("SPOT")
        }.orderBy {
            it.displayName
        }.toList()

        for (i in spott) {
            finalList.add(i)
            splitList.remove(i)
        }

        val futures = Linq.stream(splitList).where {
            it.instrumentType == SessionConfig.getInstrumentTypeId("Futures")
        }.orderBy {
            it.displayName
        }
        futures.thenBy {
            it.contractExpirationString
        }

        for (i in futures.toList()) {
            finalList.add(i)
            splitList.remove(i)
        }

        // Options are grouped the same way as in sortOptionChain, but from what remains after
        // Equity, SPOT and Futures have been taken out.
        val distinctExpiryOptions = Linq.stream(Linq.stream(splitList).where {
            it.instrumentType == SessionConfig.getInstrumentTypeId("Options")
        }.distinctBy {
            it.contractExpirationString
        }.toList())

        val expiries = Linq.stream(distinctExpiryOptions.sortedBy {
            it.contractExpirationString
        }.toList()).select {
            it.contractExpirationString
        }.toList()

        val sortedOptions = ArrayList<SearchInstrumentResponse>()
        for (expiry in expiries) {
            val re = Linq.stream(splitList).where { x ->
                x.contractExpirationString == expiry
            }.orderBy { x ->
                x.strikePrice
            }
            re.thenBy { p ->
                p.optionType
            }
            val instrumentStrikeList = re.toList()
            if (instrumentStrikeList.isNotEmpty()) {
                for (l in instrumentStrikeList) {
                    sortedOptions.add(l)
                }
            }
        }

        if (sortedOptions.isNotEmpty())
            for (l in sortedOptions) {
                finalList.add(l)
                splitList.remove(l)
            }

        splitList.forEach {
            finalList.add(it)
        }
        // Only allInstruments changes here; the adapter is updated by the caller.
        allInstruments = finalList
    }

    /**
     * Before a non-ALL tab narrows the list, the current ALL list is saved under the search text,
     * so a later ALL click restores it instead of re-sorting. Example: with "NIFTY" on ALL,
     * tapping Futures stores cachedResults["NIFTY"]; tapping ALL again returns that list. Each
     * call first resets allInstruments to currentList.
     */
    private fun selectCategory(instrumentType: Int, isAll: Boolean) {
        if (instrumentType != 0) {
            if (!cachedResults.containsKey((findCachedView(R.id.autoCompleteSearchInstrument) as EditText).text.toString())) {
                cachedResults[(findCachedView(R.id.autoCompleteSearchInstrument) as EditText).text.toString()] =
                    allInstruments
            }
        }
        addScriptOrContractViewModel.setLoading(true)
        // Starting from currentList makes every tab filter the full search result, not the
        // previous tab's output.
        allInstruments = currentList
        // Dispatch uses the SessionConfig name of the code. Spread only clears the adapter
        // selection and leaves the displayed list as it was.
        when (SessionConfig.getInstrumentType(instrumentType.toString()).toString()) {
            "Spread" -> {
                addScriptOrContractViewModel.selectedName = "Spread"
                activity?.runOnUiThread { addScripAdapter.clearSelection() }
                return
            }
            "SPOT" -> {
                addScriptOrContractViewModel.selectedName = "SPOT"
                filterEquity(instrumentType)
                return
            }
            "Options" -> {
                addScriptOrContractViewModel.selectedName = "Options"
                addScriptOrContractViewModel.setLoading(true)
                showOptionChain()
                return
            }
            "Futures" -> {
                addScriptOrContractViewModel.selectedName = "Futures"
                addScriptOrContractViewModel.setLoading(true)
                filterByTypeAsync(instrumentType)
                return
            }
            "Equity" -> {
                addScriptOrContractViewModel.selectedName = "Equity"
                filterEquityList(instrumentType)
                return
            }
        }
        // Unknown names and code 0 fall through to the ALL handling below.
        if (isResumed)
            addScriptOrContractViewModel.selectedName = "ALL"
        // A cached ALL list for the current text wins over re-sorting.
        if (instrumentType == 0 && findCachedView(R.id.autoCompleteSearchInstrument) as EditText? != null) {
            if (cachedResults.containsKey((findCachedView(R.id.autoCompleteSearchInstrument) as EditText).text.toString())) {
                allInstruments =
                    cachedResults[(findCachedView(R.id.autoCompleteSearchInstrument) as EditText).text.toString()]!!
                setInstrumentList(allInstruments)
                return
            }
        }
        if (isAll) {
            applySearchFilter()
        }
        setInstrumentList(allInstruments)
    }

    /**
     * Shows the items of the given type ordered by displayName.
     */
    fun sortEquityList(instrumentType: Int) {
        val equityList = Linq.stream(allInstruments).where {
            it.instrumentType == instrumentType
        }.select {
            it.displayName
        }.distinct().toList()
        equityList.sorted()
        val rd = Linq.stream(allInstruments).where {
            it.instrumentType == instrumentType
        }
        setInstrumentList(rd.sortedBy { it.displayName }.toList())
    }

    /**
     * activity!! throws when the fragment is detached, because the filtering has to run on the UI
     * thread.
     */
    fun filterByTypeAsync(instrumentType: Int) {
        activity!!.runOnUiThread {
            filterByType(instrumentType)
        }
    }

    /**
     * Clearing searchInFlight lets the next keystroke request the prefix again after a failure.
     * The snackbar is skipped when the layout is not available.
     */
    override fun showError(message: String) {
        searchInFlight = false
        if (findCachedView(R.id.coordinatorLayoutAddScripContract) as CoordinatorLayout? != null) {
            val coordinatorLayout = findCachedView(R.id.coordinatorLayoutAddScripContract) as CoordinatorLayout
            SnackbarHelper.showSnackbar(
                requireContext(),
                coordinatorLayout,
                message
            )
        }
    }

    /**
     * Codes arrive as strings and are compared with "24" and "36". Any other code only clears
     * searchInFlight.
     */
    override fun showMessage(message: String, code: String) {
        searchInFlight = false
        if (code == 24.toString()) {
            if (findCachedView(R.id.coordinatorLayoutAddScripContract) as CoordinatorLayout? != null) {
                val coordinatorLayout = findCachedView(R.id.coordinatorLayoutAddScripContract) as CoordinatorLayout
                SnackbarHelper.showSnackbar(
                    requireContext(),
                    coordinatorLayout,
                    requireContext().resources.getString(
                        R.string.exchange_segment_not_assign_to_place_SIP_order
                    )
                )
            }
        } else if (code == 36.toString()
            && findCachedView(R.id.coordinatorLayoutAddScripContract) as CoordinatorLayout? != null
        ) {
            // For code 36 the spinner stops and the no-scrip panel appears next to the snackbar.
            addScriptOrContractViewModel.setLoading(false)
            val coordinatorLayout = findCachedView(R.id.coordinatorLayoutAddScripContract) as CoordinatorLayout
            SnackbarHelper.showSnackbar(
                requireContext(),
                coordinatorLayout,
                requireContext().resources.getString(R.string.Scrip_is_not_available)
            )
            val noScripAvailable = findCachedView(R.id.noScripAvailable) as ConstraintLayout?
            noScripAvailable?.visibility = View.VISIBLE
        }
    }

    /**
     * Attaches the fragment to the presenter, hides the host's tab layout, toolbars and market
     * spinner, reads the arguments, builds the adapter and wires the search field. The body is in
     * one try block, so a missing view skips the rest of the setup and only prints a stack trace.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        addScriptOrContractViewModel.attachView(this)
        try {

            activity?.findViewById<TabLayout>(R.id.tab_layout_dashboard)?.visibility = View.GONE
            activity?.findViewById<Toolbar>(R.id.toolbar)?.visibility = View.GONE
            activity?.findViewById<DynamicWidthSpinner>(R.id.marketSpinner)?.visibility = View.GONE
            activity?.findViewById<Toolbar>(R.id.toolbarBasic)?.visibility = View.GONE
            // The arguments must be read first because addScripAdapterInit passes the calculator
            // flags to the adapter.
            readNavigationArgs()
            addScripAdapterInit(underlyingData)
            (findCachedView(R.id.add_script_header) as ConstraintLayout).setOnClickListener {
                (findCachedView(R.id.add_script_header) as ConstraintLayout)
                    .requestFocus()
                baseActivityHide()
            }
            (findCachedView(R.id.add_script_header) as ConstraintLayout)
                .requestFocus()
            baseActivityHide()
            (findCachedView(R.id.autoCompleteSearchInstrument) as EditText)
                .requestFocus()
            baseActivityHide()
            (findCachedView(R.id.autoCompleteSearchInstrument) as EditText)
                .setOnFocusChangeListener { _, hasFocus ->
                    if (hasFocus) {
                        baseActivityHide()
                        lastTypedTime = Date()
                    }
                }
            (findCachedView(R.id.autoCompleteSearchInstrument) as EditText)
                .addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {

                    }

                    // Every change cancels the pending search, so a new search is scheduled only
                    // after typing pauses.
                    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                        // Cancel any previous scheduled search
                        handler.removeCallbacks(searchRunnable)
                    }

                    // Text of exactly two characters, neither of them a space, searches at once on
                    // a new thread. Longer text schedules searchRunnable 500 ms later. Example:
                    // "AB" searches immediately, " A" is ignored, and "ABC" waits for the delay.
                    // Empty text resets the screen.
                    override fun afterTextChanged(s: Editable?) {
                        val searchText = (findCachedView(R.id.autoCompleteSearchInstrument) as EditText).text.toString()
                        (findCachedView(R.id.icon_close_search) as IconTextView?)?.visibility = View.VISIBLE
                        lastTypedTime = Date()
                        (findCachedView(R.id.autoCompleteSearchInstrument) as EditText).text.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(30))
                        if (searchText.length == 2 && searchText[0].toString() != " " && searchText[1].toString() != " ") {
                            Thread {
                                addScriptOrContractViewModel.setLoading(true)
                                performSearch()
                            }.start()
                        } else if (searchText.length > 2 && searchText[0].toString() != " " && searchText[1].toString() != " ") {
                            lastKeystrokeTime = System.currentTimeMillis()
                            handler.postDelayed(searchRunnable, debounceDelay)
                        }

                        // For screen 41 the main toolbar returns when the field is emptied.
                        if (searchText.isEmpty()) {
                            showEmptyState()
                            activity?.runOnUiThread {
                                val imgSearch = findCachedView(R.id.icon_close_search) as IconTextView?
                                imgSearch?.visibility = View.GONE
                                val noScripAvailable = findCachedView(R.id.noScripAvailable) as ConstraintLayout?
                                noScripAvailable?.visibility = View.GONE
                                val b = arguments
                                if (b?.getInt("navigationScreenName") == 41) {
                                    activity?.findViewById<ConstraintLayout>(R.id.constraintLayoutOfMainToolbar)?.visibility = View.VISIBLE
                                    activity?.findViewById<ConstraintLayout>(R.id.constraintLayoutOfCustomToolbar)?.visibility = View.GONE
                                }
                            }
                        }
                    }
                })
            val iconClose = findCachedView(R.id.icon_close_search) as IconTextView

            // Clearing the text also fires afterTextChanged, so its empty-text branch runs in
            // addition to the steps below.
            iconClose.setOnClickListener {
                // 1. Clear the EditText text
                val searchEditText = findCachedView(R.id.autoCompleteSearchInstrument) as EditText
                searchEditText.text.clear()
                showEmptyState()
                // 2. Hide the IconTextView
                val imgSearch = findCachedView(R.id.icon_close_search) as IconTextView?
                imgSearch?.visibility = View.GONE
                val noScripAvailable = findCachedView(R.id.noScripAvailable) as ConstraintLayout?
                noScripAvailable?.visibility = View.GONE

                // 3. Restore the main toolbar when opened from screen 41
                val b = arguments
                if (b?.getInt("navigationScreenName") == 41) {
                    activity?.findViewById<ConstraintLayout>(R.id.constraintLayoutOfMainToolbar)?.visibility = View.VISIBLE
                    activity?.findViewById<ConstraintLayout>(R.id.constraintLayoutOfCustomToolbar)?.visibility = View.GONE
                }
            }
            val xtsIconBackButton = findCachedView(R.id.icon_back) as TextView
            ThemeUtils.applyIconFont(xtsIconBackButton)
            (findCachedView(R.id.icon_back) as TextView).setOnClickListener {
                fragmentManager?.popBackStack()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Runs on the main looper and starts the search on a new thread. With debounceDelay at 500,
     * the threshold equals lastKeystrokeTime, so any run after the posted delay passes the check.
     * isLoading blocks the search while onSearchResult's rerun is pending.
     */
    private val searchRunnable = Runnable {
        if (System.currentTimeMillis() > lastKeystrokeTime + debounceDelay - 500) {
            Thread {
                lastTypedTime = Date()
                if (!isLoading) {
                    addScriptOrContractViewModel.setLoading(true)
                    performSearch() // This method performs the actual search operation
                }
            }.start()
        }
    }

    /**
     * Hides the soft keyboard through the hosting base activity, if there is one.
     */
    private fun baseActivityHide() {
        getBaseActivity()?.hideKeyboard()
    }

    /**
     * Builds a fresh adapter each time it is called, from the current displayList, currentList and
     * presenter, and attaches it to the RecyclerView. Later updateList calls go to whichever
     * adapter was created last.
     */
    fun addScripAdapterInit(underlyingData: ArrayList<Instrument>) {
        addScripAdapter = AddScripAdapter(requireContext(), displayList, addScriptOrContractViewModel, currentList, underlyingData)
        addScripAdapter.setOptionCalculator(isOptionCalculator)
        addScripAdapter.setFutureCalculator(isFutureCalculator)
        val manager = LinearLayoutManager(context)
        val recyclerView = findCachedView(R.id.recycler_view) as RecyclerView
        recyclerView.layoutManager = manager
        (findCachedView(R.id.recycler_view) as RecyclerView).itemAnimator = DefaultItemAnimator()
        (findCachedView(R.id.recycler_view) as RecyclerView).adapter = addScripAdapter
    }

    /**
     * Underlying data from the presenter replaces the adapter entirely.
     */
    override fun onUnderlyingDataReceived(underlyingData: ArrayList<Instrument>) {
        addScripAdapterInit(underlyingData)
    }

    override fun returnResultToGroup(bundle: Bundle) {
        // Group id 1 sends the result to SetIndexAlertFragment, any other id to SecurityAlertFragment; the
        // target fragment receives it before this screen is popped.
        if (addScriptOrContractViewModel.lastSyncTime == 1L) {
            // The Intent only carries the class name and extras. The target fragment's
            // onActivityResult is called directly, so targetFragment and context must be non-null.
            val intent = Intent().setClassName(context!!, "unnamed.SetIndexAlertFragment")
            intent.putExtras(bundle)
            targetFragment!!.onActivityResult(targetRequestCode, Activity.RESULT_OK, intent)
        } else {
            val intent = Intent().setClassName(context!!, "unnamed.SecurityAlertFragment")
            intent.putExtras(bundle)
            targetFragment!!.onActivityResult(targetRequestCode, Activity.RESULT_OK, intent)
        }
        fragmentManager!!.popBackStack()
    }

    /**
     * Failures, such as a missing target fragment, are caught, and the screen then stays open.
     */
    override fun returnResultToBasket(bundle: Bundle) {
        try {
            val intent = Intent().setClassName(context!!, "com.solnonex.xts.view.order.basketOrder.basketList.BasketListFragment")
            intent.putExtras(bundle)
            targetFragment!!.onActivityResult(targetRequestCode, Activity.RESULT_OK, intent)
            fragmentManager!!.popBackStack()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun returnResultToOrder(bundle: Bundle) {
        try {
            // The Intent is only a carrier for the bundle; nothing is started from it.
            val intent = Intent(context, PlaceOrderFragment::class.java)
            intent.putExtras(bundle)
            targetFragment!!.onActivityResult(targetRequestCode, Activity.RESULT_OK, intent)
            fragmentManager!!.popBackStack()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Used for the SPOT tab: it keeps only the given type and leaves the search order unchanged.
     */
    fun filterEquity(instrumentType: Int) {
        val sortedInstrumentResponse = Linq.stream(allInstruments).where {
            it.instrumentType == instrumentType
        }.toList()
        setInstrumentList(sortedInstrumentResponse)
    }

    /**
     * Shows the "symbol added" snackbar with an undo label. The presenter call that adds the scrip
     * runs inside the onAction callback handed to SnackbarHelper. Non-guests go through
     * addScripToGroupWithLimit, and guests through addScripToUserGroup with the stored userId. The
     * adapter's expanded state is set before the snackbar and reset after the action.
     */
    override fun addScrip(scrip: ScripInfo, groupName: String, additionalInfo: String?) {
        try {
            addScripAdapter.updateExpandedState(true)
            baseActivityHide()
            // Any previously collected scrip selection is cleared when a single scrip is added.
            AppGlobals.selectedScrips.clear()
            SnackbarHelper.showActionSnackbar(findCachedView(R.id.coordinatorLayoutAddScripContract) as CoordinatorLayout,
                resources.getString(R.string.symbol_added_successfully),
                requireContext(),
                getString(R.string.undo),
                Snackbar.LENGTH_LONG,
                object : SnackbarHelper.ActionCallback {
                    override fun onAction(action: String, vararg data: Any) {
                        if (addScriptOrContractViewModel.isNotGuest()) {
                            addScriptOrContractViewModel.addScripToGroupWithLimit(scrip, groupName, additionalInfo)
                        } else
                            addScriptOrContractViewModel.addScripToUserGroup(scrip, addScriptOrContractViewModel.userId.toString(), groupName)
                        addScripAdapter.updateExpandedState(false)
                    }
                })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The first character of the full query, not of searchWord, decides the match field. Example:
     * in "25 NIFTY" the leading '2' makes every later word match against contractExpirationString.
     * Duplicate instrumentIDs are dropped. An empty searchText makes substring throw, and the
     * catch returns an empty list.
     */
    fun filterList(
        searchWord: String,
        list: List<SearchInstrumentResponse>,
        searchText: String
    ): List<SearchInstrumentResponse> {
        var result: List<SearchInstrumentResponse> = ArrayList()
        try {
            val firstChar = searchText.substring(0, 1).uppercase(Locale.getDefault())
            // a leading digit searches by contract expiry, otherwise by name
            if (firstChar.toIntOrNull() != null) {
                result = Linq.stream(list)
                    .where {
                        it.contractExpirationString?.contains(searchWord) == true
                    }
                    .distinctBy { it.instrumentID }
                    .toList()
            } else {
                result = Linq.stream(list)
                    .where {
                        it.displayName.contains(searchWord)
                    }
                    .distinctBy { it.instrumentID }
                    .toList()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }

    /**
     * Caches the server results under the first two letters of searchString. That is the key
     * performSearch checks, so the next search for the prefix stays local. A searchString shorter
     * than two characters throws inside the try and nothing is updated.
     */
    override fun onSearchResult(
        searchInstrumentResponse: ArrayList<SearchInstrumentResponse>,
        searchString: String
    ) {
        try {
            allInstruments = searchInstrumentResponse
            val instruments = Linq.stream(searchInstrumentResponse).toList() as ArrayList<SearchInstrumentResponse>
            allInstruments = instruments
            addScriptOrContractViewModel.cacheSearchResults(instruments, searchString.substring(0, 2))
            // For screen 36 the list is split by target: a SetIndexAlertFragment target keeps only
            // Equity, any other target keeps everything except Equity.
            if (addScriptOrContractViewModel.scripLimit == 36) {
                // viewClassName comes from the groupName argument of screen 36.
                if (addScriptOrContractViewModel.viewClassName == "unnamed.SetIndexAlertFragment") {
                    allInstruments = Linq.stream(allInstruments).where {
                        it.instrumentType == SessionConfig.getInstrumentTypeId("Equity")
                    }.toList() as ArrayList<SearchInstrumentResponse>
                } else {
                    allInstruments = Linq.stream(allInstruments).where {
                        it.instrumentType != SessionConfig.getInstrumentTypeId("Equity")
                    }.toList() as ArrayList<SearchInstrumentResponse>
                }
                // currentList is a copy, so the later reassignments of allInstruments leave it
                // unchanged.
                currentList = ArrayList(allInstruments)
            } else {
                currentList = ArrayList(allInstruments)
            }
            searchInFlight = false
            val autoCompleteSearchInstrument = findCachedView(R.id.autoCompleteSearchInstrument) as EditText
            // If the user typed past the prefix while waiting, the search reruns against the newly
            // cached data. isLoading keeps a pending searchRunnable from starting a second search.
            if (autoCompleteSearchInstrument.text.toString().length > 2) {
                isLoading = true
                Thread {
                    addScriptOrContractViewModel.setLoading(true)
                    performSearch()
                }.start()
                return
            }
            // With only the prefix typed, the full result builds the tabs. An empty result shows
            // the no-scrip panel instead.
            if (currentList.size > 0) {
                stopLoadingState()
                return
            }
            findCachedView(R.id.row_scrip_category)?.visibility = View.GONE
            addScriptOrContractViewModel.setLoading(false)
            val noScripAvailable = findCachedView(R.id.noScripAvailable) as ConstraintLayout?
            noScripAvailable?.visibility = View.VISIBLE
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The first label and layout get the selected theme colours, and the other four pairs get the
     * normal ones. Null views are skipped, and the work runs on the UI thread because callers
     * include worker threads.
     */
    private fun highlightCategory(
        selectedLabel: TextView?,
        selectedLayout: ConstraintLayout?,
        label1: TextView?,
        layout1: ConstraintLayout?,
        label2: TextView?,
        layout2: ConstraintLayout?,
        label3: TextView?,
        layout3: ConstraintLayout?,
        label4: TextView?,
        layout4: ConstraintLayout?
    ) {
        activity?.runOnUiThread {
            selectedLabel?.setTextColor(
                ThemeUtils.getColorFromAttr(requireContext(), R.attr.textColorScripCategorySelected)
            )
            selectedLayout?.setBackgroundColor(
                ThemeUtils.getColorFromAttr(requireContext(), R.attr.scripCategorySelectedBg)
            )
            label1?.setTextColor(ThemeUtils.getColorFromAttr(requireContext(), R.attr.textColorScripCategory))
            layout1?.setBackgroundColor(ThemeUtils.getColorFromAttr(requireContext(), R.attr.scripCategoryBg))
            label2?.setTextColor(ThemeUtils.getColorFromAttr(requireContext(), R.attr.textColorScripCategory))
            layout2?.setBackgroundColor(ThemeUtils.getColorFromAttr(requireContext(), R.attr.scripCategoryBg))
            label3?.setTextColor(ThemeUtils.getColorFromAttr(requireContext(), R.attr.textColorScripCategory))
            layout3?.setBackgroundColor(ThemeUtils.getColorFromAttr(requireContext(), R.attr.scripCategoryBg))
            label4?.setTextColor(ThemeUtils.getColorFromAttr(requireContext(), R.attr.textColorScripCategory))
            layout4?.setBackgroundColor(ThemeUtils.getColorFromAttr(requireContext(), R.attr.scripCategoryBg))
        }
    }

    /**
     * Resolves the string resource and shows it as a short toast.
     */
    override fun showToast(resId: Int) {
        Toast.makeText(requireContext(), resources.getString(resId), Toast.LENGTH_SHORT).show()
    }

    /**
     * An empty group list returns silently. A list with only predefined groups shows a "no
     * watchlist" toast instead of the dialog.
     */
    override fun showWatchlistDialog(
        groupEntity: List<GroupEntity>,
        exchangeSegment: Int,
        exchangeInstrumentID: Long
    ) {
        try {
            if (groupEntity.isEmpty()) {
                return
            }
            if (Linq.stream(groupEntity).where { !it.isPredefinedGroup }.count() == 0) {
                Toast.makeText(context, getString(R.string.noWatchlistFound), Toast.LENGTH_SHORT).show()
                return
            }
            val dialog = AddScripDialog().createAddScripDialog(
                requireContext(),
                R.layout.bottom_dialog_add_scrip_watchlist,
                groupEntity,
                exchangeSegment,
                exchangeInstrumentID,
                addScriptOrContractViewModel
            )
            dialog.findViewById<IconTextView>(R.id.btmDialogClose).setOnClickListener { dialog.dismiss() }
            dialog.setOnDismissListener { }
            // Cancelling the dialog dismisses it as well.
            dialog.setOnCancelListener { dialog.dismiss() }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Opens the option chain for the strike by replacing the container and adding to the back
     * stack, so Back returns here. LTP is sent as 0.0, and the context must be a MainActivity for
     * the casts to succeed.
     */
    override fun openStrikePrice(
        strikePrice: Double,
        symbol: String,
        exchangeSegment: Int,
        exchangeInstrumentID: Long,
        contractExpirationString: String
    ) {
        val bundle = Bundle()
        bundle.putDouble("StrikePrice", strikePrice)
        bundle.putString("navigationScreenName", "unnamed.OptionChainFragment")
        bundle.putString("SYMBOL", symbol)
        bundle.putString(AppGlobals.expiryDateKey, contractExpirationString)
        bundle.putDouble("LTP", 0.0)
        bundle.putInt("exchangeSegment", exchangeSegment)
        bundle.putLong("exchangeInstrumentID", exchangeInstrumentID)
        val fragment: Fragment = (context as MainActivity).supportFragmentManager.fragmentFactory.instantiate(requireContext().classLoader, "unnamed.OptionChainFragment")
        fragment.arguments = bundle
        val transaction = (context as MainActivity).supportFragmentManager.beginTransaction()
        transaction.replace(R.id.container, fragment, AddScriptContractFragment::class.java.name)
        transaction.addToBackStack(null)
        transaction.commit()
    }

    /**
     * Assigns the field before returning it, because the other methods read
     * addScriptOrContractViewModel rather than the return value.
     */
    override fun createViewModel(): GroupSymbolPresenter {
        addScriptOrContractViewModel =
            ViewModelProviders.of(this, mViewModelFactory).get(GroupSymbolPresenter::class.java)
        return addScriptOrContractViewModel
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_add_script_contract
    }

    override fun getBindingVariable(): Int {
        return 2
    }

    /**
     * Lazily created map from view id to the View found for it; cleared in clearViewCache.
     */
    private var viewCache: HashMap<Int, View?>? = null

    override fun clearViewCache() {
        if (viewCache != null) {
            viewCache!!.clear()
        }
    }

    /**
     * Returns null when the fragment has no view. A lookup that finds nothing stores null, and
     * null entries are looked up again on the next call, so only found views are effectively
     * cached.
     */
    fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var v: View? = viewCache!![id]
        if (v == null) {
            v = view
            if (v == null) {
                return null
            } else {
                v = v.findViewById(id)
                viewCache!![id] = v
            }
        }
        return v
    }
}
