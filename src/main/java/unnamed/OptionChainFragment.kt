/*
 * Shows an option chain for one underlying instrument named in the fragment arguments, and lets
 * the user pick legs for a payoff screen or open an order or chart screen. Data moves in stages.
 * readArguments asks for the underlying's details. The first showDetails fills the toolbar,
 * currentPrice and lastTradedPrice, builds the RecyclerView and starts an instrument search.
 * showSearchResults fills the expiry spinner. A spinner selection gathers that expiry's
 * instruments into selectedInstruments and requests their details and quotes. A later showDetails,
 * with isDataLoaded already true, turns them into OptionChain rows for optionChainLiveData, whose
 * observer filters, dedups and sorts them. Live ticks arrive through showQuote and are held in
 * listMarketData while the list is being dragged.
 */
package unnamed

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import br.com.zbra.androidlinq.Linq
import br.com.zbra.androidlinq.Predicate
import br.com.zbra.androidlinq.Selector
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.tabs.TabLayout
import com.ssbpl.xts.R
import com.solnonex.xts.data.models.group.DetailsModel
import com.solnonex.xts.data.models.marketData.MarketData
import com.solnonex.xts.data.models.optionChain.OptionChain
import com.solnonex.xts.data.models.payOff.PayOff
import com.solnonex.xts.data.models.search.Instrument
import com.solnonex.xts.data.models.search.InstrumentByIdResponse
import com.solnonex.xts.data.models.search.SearchInstrumentResponse
import com.solnonex.xts.data.models.search.StrikePrice
import com.solnonex.xts.data.models.subscription.MarketDataQuotesResponse
import com.solnonex.xts.ui.textView.IconTextView
import com.solnonex.xts.view.login.LoginActivity
import com.solnonex.xts.view.main.MainActivity
import java.util.Locale
import javax.inject.Inject
import kotlin.math.abs

class OptionChainFragment : BaseFragment<DataBinding, OptionChainPresenter>(), MarketDataView3, View.OnClickListener {

    /**
     * False until the first showDetails pass has run. onStart resets it, so every start repeats
     * the setup branch of showDetails before any rows are built.
     */
    var isDataLoaded = false
    /**
     * Created lazily. It maps a view id to the view found under this fragment's root, and it is
     * emptied in onDestroyView so a new view tree never gets views from an old one.
     */
    private var viewCache: HashMap<Int, View>? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_option_chain
    }

    override fun getBindingVariable(): Int {
        return 72
    }

    /**
     * Assigned only in createViewModel, and every lifecycle method and callback below reads it, so
     * that assignment must come first.
     */
    lateinit var optionChainViewModel: OptionChainPresenter

    @Inject
    lateinit var mViewModelFactory: ViewModelProvider.Factory
    lateinit var lastTradedPrice: String

    /**
     * The whole search result from showSearchResults. The spinner listener filters it again by
     * expiry on each selection.
     */
    private var searchInstrumentList = ArrayList<SearchInstrumentResponse>()
    /**
     * Strike window chosen by the spinner listener. It is replaced by a new list on every
     * selection.
     */
    private var optionExpirySpinnerList = ArrayList<SearchInstrumentResponse>()
    /**
     * Number of strikes the spinner listener takes on each side of the centre strike, or in total
     * when it does not build a window.
     */
    private var strikeCount = DEFAULT_STRIKE_COUNT
    /**
     * Ticks that arrive while isScrolling is true. ScrollListener applies them and starts a new
     * list once the list is idle.
     */
    private var listMarketData: ArrayList<MarketData> = arrayListOf()
    private val scrollListener = ScrollListener()
    /**
     * Instruments of the selected expiry. The second showDetails pass builds one row for each
     * entry in this list.
     */
    val selectedInstruments = java.util.ArrayList<SearchInstrumentResponse>()
    /**
     * This same list instance is handed to OptionChainAdapter. The payoff click and the
     * button-state observer read the check flags on its rows.
     */
    private var optionChainList = ArrayList<OptionChain>()
    /**
     * Segment of the underlying, read from the arguments. showQuote compares it with each tick to
     * find updates for the toolbar.
     */
    var exchangeSegment = 1
        private set
    private val instrumentList = ArrayList<Instrument>()

    /**
     * Rows with a CE or PE check, as found by the most recent click or button-state pass.
     */
    private var checkedOptions: List<OptionChain> = ArrayList()
    private val payOffList = ArrayList<PayOff>()
    private val spinnerListener = StrikeSpinnerListener()

    /**
     * True from the start of a drag until half a second after the list goes idle. While it is
     * true, ticks are queued instead of being applied to rows.
     */
    private var isScrolling:Boolean = false

    /**
     * Centre price for the strike window. It comes from the StrikePrice argument; when that is
     * zero, showDetails fills it from the instrument's strike or last traded price.
     */
    private var currentPrice: Double = 0.0
    /**
     * Strike closest to lastTradedPrice among the selected instruments, as found by
     * findNearestStrike.
     */
    private var strikePrice: Double = 0.0
    /**
     * Details of the underlying, set in the first showDetails pass. showQuote reads it only after
     * an isInitialized check, while onTimeout reads its name directly.
     */
    lateinit var instrumentResponse: InstrumentByIdResponse
    /**
     * Index, in the sorted strike list, of the first strike at or above the centre price. It is 0
     * when no strike is that high.
     */
    var selectedPosition: Int = 0
    var exchangeInstrumentId: Long = 0
        private set
    private lateinit var ExpDate: String
    /**
     * Null until setupRecyclerView runs, so callbacks that touch rows check it first.
     */
    private var optionChainAdapter: OptionChainAdapter? = null
    /**
     * LTP argument passed on to OptionChainAdapter. It stays 0.0 when there are no arguments or
     * the key is absent, because Bundle.getDouble defaults to 0.0.
     */
    private var ltp:Double = 0.0

    override fun onResume() {
        super.onResume()

        // onPause disposed the subscriptions, so the disposables are rebuilt here before anything
        // subscribes again.
        optionChainViewModel.initDisposables()
        (activity as? Activity)?.findViewById<TabLayout>(R.id.tab_layout_dashboard)?.visibility = VISIBLE
        (activity as? Activity)?.findViewById<Toolbar>(R.id.toolbar)?.visibility = VISIBLE
        (activity as? Activity)?.findViewById<ConstraintLayout>(R.id.constraintLayoutOfMainToolbar)?.visibility = GONE
        (activity as? Activity)?.findViewById<ConstraintLayout>(R.id.constraintLayoutOfCustomToolbar)?.visibility = VISIBLE
        (activity as? Activity)?.findViewById<Toolbar>(R.id.toolbarBasic)?.visibility = GONE
        (activity as? Activity)?.findViewById<IconTextView>(R.id.icon_profile)?.visibility = VISIBLE
        (activity as? Activity)?.findViewById<IconTextView>(R.id.icon_watchlist_setting)?.visibility = VISIBLE
        (activity as? Activity)?.findViewById<ConstraintLayout>(R.id.layoutNotification)?.visibility = VISIBLE
        ((activity as MainActivity).supportActionBar)?.setDisplayHomeAsUpEnabled(false)
        (activity as MainActivity).drawerToggle.isDrawerIndicatorEnabled = true

        // Previous instruments are refreshed first. The resubscription is skipped when the
        // presenter holds no instruments.
        optionChainViewModel.refreshPreviousInstruments()
        if (!optionChainViewModel.instruments.isNullOrEmpty()) {
            optionChainViewModel.dataManager.subscribeInstruments(optionChainViewModel.instruments, 1501)
        }
    }

    override fun onPause() {
        super.onPause()
        // Live subscriptions stop while the screen is not in front, and onResume restores them.
        optionChainViewModel.disposeSubscriptions()
    }

    override fun onStart() {
        super.onStart()
        // Any exception during setup is printed and swallowed. A failure partway through therefore
        // leaves the later steps undone, and the screen stays in the loading state.
        try {
            if (optionChainViewModel.hasSubscriptions()) {
                optionChainViewModel.initDisposables()
            }

            // Loading is cleared only by the second showDetails pass or by its catch block. The
            // isLoading observer treats each change as a cue to recompute the payoff button.
            optionChainViewModel.setLoading(true)

            // LTP is read for the adapter, and both observers are attached before readArguments
            // starts the requests whose answers feed them.
            readLtpFromArguments()
            observeOptionChain()
            observeButtonState()
            // Reset so that the next showDetails takes the setup branch again.
            isDataLoaded = false
            readArguments()

        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    private fun readArguments() {
        // Without arguments no request is made here.
        if (arguments == null)
            return
        // SYMBOL is required. If it is missing, the !! throws, onStart's catch prints the
        // exception, and nothing further is requested.
        optionChainViewModel.searchKeyword = arguments!!.getString("SYMBOL")!!
        exchangeSegment = arguments!!.getInt("exchangeSegment")
        exchangeInstrumentId = arguments!!.getLong("exchangeInstrumentID")
        // 0.0 when the key is absent, which lets showDetails fill currentPrice from the instrument
        // later.
        currentPrice = arguments!!.getDouble("StrikePrice")

        // A missing expiry key only skips the toolbar labels. Loading still carries on below.
        try {
            ExpDate = arguments!!.getString(AppGlobals.expiryDateKey)!!
            AppLogger.log(ExpDate)
            (activity as? Activity)?.findViewById<TextView>(R.id.toolbar_ScripDisplayName)?.text = optionChainViewModel.searchKeyword
            (activity as? Activity)?.findViewById<TextView>(R.id.toolbar_title_series)?.text =
                ExpDate.replace(optionChainViewModel.searchKeyword, "")

        } catch (ex: Exception) {
            AppLogger.log(ex.toString())
        }

        // Requests details for the underlying alone, then live market data. It then fetches open
        // interest or the ticker string, depending on whether the binary feed is on.
        updateInstrumentList()
        optionChainViewModel.fetchLiveMarketData()
        if (SessionConfig.isBinaryFeedEnabled()) {
            optionChainViewModel.fetchOpenInterest()
        } else {
            optionChainViewModel.fetchTickerString()
        }
    }

    private fun readLtpFromArguments() {
        if (arguments != null) {
            ltp = arguments!!.getDouble("LTP")
        }
    }


    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.fabPayOff -> {
                // Keeps rows with either side checked. Each checked side becomes its own PayOff
                // leg, so one row can give two legs.
                val checkedOptionChains = Linq.stream(optionChainList)
                    .where(CheckedOptionFilter()).toList()
                checkedOptions = checkedOptionChains
                payOffList.clear()
                if (checkedOptions.isNotEmpty()) {
                    for (checkedOption in checkedOptions) {
                        if (checkedOption.isCheckedCE) {
                            // A set buy-action flag is recorded as side "SELL" and a clear one as
                            // "BUY". The instrument id string is parsed with toInt, which throws
                            // on non-numeric text.
                            val buySellOrderSide =
                                if (checkedOption.isOrderBuyActionCE) "SELL" else "BUY"
                            payOffList.add(
                                PayOff (
                                    checkedOption.exchangeSegmentCE, checkedOption.exchangeInstrumentIDCE.toInt(),
                                    checkedOption.qtyValueCE, buySellOrderSide)
                            )
                        }
                        if (checkedOption.isCheckedPE) {
                            val buySellOrderSide =
                                if (checkedOption.isOrderBuyActionPE) "SELL" else "BUY"
                            payOffList.add(
                                PayOff (
                                    checkedOption.exchangeSegmentPE, checkedOption.exchangeInstrumentIDPE.toInt(),
                                    checkedOption.qtyValuePE, buySellOrderSide)
                            )
                        }
                    }

                    // a payoff needs at least two legs
                    if (payOffList.size >= 2) {
                        // For a logged-in user the legs are stored in dataManager, and
                        // MarketFragment2 is added on top of this fragment with a back-stack
                        // entry.
                        if (optionChainViewModel.isNotGuest()) {
                            optionChainViewModel.dataManager.setPayOffs(payOffList)
                            activity?.supportFragmentManager?.beginTransaction()
                                ?.add(R.id.container, MarketFragment2(), tag)
                                ?.addToBackStack(null)
                                ?.commit()
                        } else {
                            // Guests go to LoginActivity with request code 30. The bundle carries
                            // the target screen's class name, the legs and the option chains
                            // stored by the last showDetails pass.
                            val optionChains = optionChainViewModel.dataManager.getOptionChains()
                            val startLoginActivityBundle = Bundle()
                            startLoginActivityBundle.putString(
                                "navigationScreenName",
                                MarketFragment2::class.java.name
                            )

                            startLoginActivityBundle.putParcelableArrayList(
                                "PayOFFList",
                                payOffList
                            )
                            startLoginActivityBundle.putParcelableArrayList(
                                "optionChains",
                                optionChains
                            )

                            startLoginActivity(
                                startLoginActivityBundle,
                                30
                            )
                        }
                        // Runs after either branch, once the payoff screen or the login screen has
                        // been started.
                        optionChainViewModel.refreshPreviousInstruments()
                    } else {
                        showMessage(getString(R.string.Please_select_minimum_2_options))
                    }
                } else {
                    // A selection with no checked rows gets a different message from one that has
                    // a single leg.
                    showMessage(getString(R.string.Please_select_options))
                }
            }
            else -> {
                AppLogger.log("else")
            }
        }
    }

    private fun updateInstrumentList() {
        // The list holds only the underlying, so the details answer that follows describes that
        // one instrument.
        instrumentList.clear()
        instrumentList.add(
            Instrument(
                exchangeSegment,
            exchangeInstrumentId.toString()
            )
        )
        optionChainViewModel.loadInstrumentDetails(instrumentList)
    }

    override fun onTimeout() {
        // instrumentResponse must be set, because its name fills the message. Both extra text
        // slots are empty and hidden with GONE.
        val instrumentNotFoundView = DialogHelper.createMessageDialogView(
            requireContext(),
            String.format(
                resources.getString(com.ssbpl.xts.R.string.symbol_is_not_tradable_in_future_and_option),
                instrumentResponse.name
            ),
            "",
            "",
            View.GONE,
            View.GONE
        )
        val instrumentNotFoundDialog = DialogHelper.showViewDialog(
            requireContext()    , false, instrumentNotFoundView
        )
        // The close icon is the control wired here to dismiss the dialog, through
        // DismissClickListener.
        instrumentNotFoundView.findViewById<IconTextView>(R.id.btnClose)
            .setOnClickListener(
                DismissClickListener(instrumentNotFoundDialog)
            )
    }

    private fun setupRecyclerView() {
        // Each call makes a new adapter over the shared optionChainList and the LTP argument, and
        // attaches it to the list.
        optionChainAdapter =
            OptionChainAdapter(requireContext(), optionChainList, optionChainViewModel, ltp)
        (findViewCached(R.id.recyclerView) as? RecyclerView)?.layoutManager = LinearLayoutManager(activity)
        // Change animations are turned off below, so frequent per-row tick updates redraw in place
        // instead of cross-fading.
        var layoutManager = (findViewCached(R.id.recyclerView) as RecyclerView).layoutManager as LinearLayoutManager

        ((findViewCached(R.id.recyclerView) as? RecyclerView)?.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        if (findViewCached(R.id.recyclerView) as? RecyclerView != null) {
            (findViewCached(R.id.recyclerView) as RecyclerView).adapter = optionChainAdapter
        }
        (findViewCached(R.id.recyclerView) as RecyclerView).addOnScrollListener(scrollListener)

    }

    private fun observeOptionChain() {
        optionChainViewModel.optionChainLiveData.observe(viewLifecycleOwner, Observer<List<OptionChain>> { list ->
            val lastTradedPriceValue: Double = lastTradedPrice.toDouble()
            val range = SessionConfig.getOptionChainPercentage()
            val rangeDifference: Double =
                lastTradedPriceValue * range.toDouble() / 100.toDouble()
            // toInt truncates toward zero. A price of 20000 with a difference of 1000.7 therefore
            // gives an upper limit of 21000 and a lower limit of 18999.
            val rangeUpperLimit: Int = (lastTradedPrice.toDouble() + rangeDifference).toInt()
            val rangeLowerLimit: Int = (lastTradedPrice.toDouble() - rangeDifference).toInt()


            val filteredList = list.filter { o ->
                val dd = o.strikePrice.toDouble().toInt()
                !(rangeLowerLimit > dd || rangeUpperLimit < dd)
            }


            // Keeps the first row for each strike string, and later rows with the same text are
            // dropped. The strings come from Double.toString in showDetails, so equal strikes have
            // equal text.
            val set: HashSet<String?> = HashSet()
            val filteredList2 = ArrayList<OptionChain>()
            for (optionChain in filteredList) {
                if (set.add(optionChain.strikePrice)) {
                    filteredList2.add(optionChain)
                }
            }
            // The comparator compares strikePrice as numbers, so the order is numeric. For
            // example, "950" sorts before "1000".
            val optionChainListNew =
                filteredList2.sortedWith(OptionChainStrikeComparator())

            // Only the rows inside the band, unique by strike and in numeric order, are passed on
            // to the presenter.
            optionChainViewModel.replaceOptionChains(optionChainListNew)
        })
    }

    private fun observeButtonState() {
        // Every change of isLoading reruns this block, true or false, and the value itself is
        // ignored. It rebuilds payOffList in the same way as onClick and then tints the payoff
        // button.
        optionChainViewModel.isLoading.observe(viewLifecycleOwner, Observer<Boolean> {
            val checkedOptionChains = Linq.stream(optionChainList)
                .where(CheckedOptionChainFilter.INSTANCE).toList()
            checkedOptions = checkedOptionChains
            payOffList.clear()
            if (checkedOptions.isNotEmpty()) {
                for (checkedOption in checkedOptions) {
                    if (checkedOption.isCheckedCE) {
                        val buySellOrderSide =
                            if (checkedOption.isOrderBuyActionCE) "SELL" else "BUY"
                        payOffList.add(
                            PayOff(
                                checkedOption.exchangeSegmentCE,
                                checkedOption.exchangeInstrumentIDCE.toInt(),
                                checkedOption.qtyValueCE,
                                buySellOrderSide
                            )
                        )
                    }

                    if (checkedOption.isCheckedPE) {
                        val buySellOrderSide =
                            if (checkedOption.isOrderBuyActionPE) "SELL" else "BUY"
                        payOffList.add(
                            PayOff(
                                checkedOption.exchangeSegmentPE,
                                checkedOption.exchangeInstrumentIDPE.toInt(),
                                checkedOption.qtyValuePE,
                                buySellOrderSide
                            )
                        )
                    }
                }

                // Two or more legs give the selected-tab colour and make the button clickable. One
                // leg gives the grey colour and makes it unclickable.
                if (payOffList.size >= 2) {
                    (findViewCached(R.id.fabPayOff) as FloatingActionButton).backgroundTintList = ColorStateList.valueOf(
                        PriceFormatter.getAttrColor(
                        requireContext(),
                        R.attr.tabSelectedIconColor
                    ))
                    (findViewCached(R.id.fabPayOff) as FloatingActionButton).isClickable = true
                } else {
                    (findViewCached(R.id.fabPayOff) as FloatingActionButton).backgroundTintList = ColorStateList.valueOf(
                        PriceFormatter.getAttrColor(
                    requireContext(), R.attr.textColorGreyLight))
                    (findViewCached(R.id.fabPayOff) as FloatingActionButton).isClickable = false
                }
            } else {
                (findViewCached(R.id.fabPayOff) as FloatingActionButton).backgroundTintList = ColorStateList.valueOf(
                    PriceFormatter.getAttrColor(
                requireContext(), R.attr.textColorGreyLight))
            }
        })

    }

    override fun showMessage(message: String) {
        ToastHelper.showToast(message, requireContext())
    }


    /**
     * Does nothing until setupRecyclerView has created the adapter.
     */
    override fun showMarketDataList(openInterestList: List<MarketData>) {
        optionChainAdapter?.apply {
            updateOpenInterest(openInterestList)
        }
    }

    override fun createViewModel(): OptionChainPresenter {
        // The presenter is scoped to this fragment through the injected factory, so it survives
        // this fragment's configuration changes.
        optionChainViewModel = ViewModelProviders.of(this, mViewModelFactory).get(OptionChainPresenter::class.java)
        return optionChainViewModel
    }

    private fun updateToolbar(
        instrumentByIdResponse: InstrumentByIdResponse,
        marketData: MarketData,
    ) {

        // decimalDisplace must be non-null here. The same value is passed to every formatter call
        // below.
        val decimalPoint = instrumentByIdResponse.decimalDisplace!!.toDouble()

        // The series label is filled from the instrument only when readArguments left it empty.
        if ((activity as? Activity)?.findViewById<TextView>(R.id.toolbar_title_series)?.text!!.isEmpty()) {
            (activity as? Activity)?.findViewById<TextView>(R.id.toolbar_title_series)?.text =
                PriceFormatter.getSeriesName(instrumentByIdResponse)
        }
        // diff sets the percent text and the final colour of both change labels. The colour set on
        // toolbar_priceInPoint from touchline.percentChange is replaced straight after by the one
        // from diff.
        val diff =
            PriceFormatter.getPercentChange(instrumentByIdResponse, marketData)
        (activity as? Activity)?.findViewById<TextView>(R.id.toolbar_LTP)?.text =
            PriceFormatter.formatPrice(marketData.touchline.lastTradedPrice.toString(), decimalPoint)
        (activity as? Activity)?.findViewById<TextView>(R.id.toolbar_priceInPoint)?.text =
            PriceFormatter.getPriceChange(instrumentByIdResponse, marketData, decimalPoint)
        (activity as? Activity)?.findViewById<TextView>(R.id.toolbar_priceInPoint)
            ?.setTextColor(
            PriceFormatter.getChangeColor(
                requireContext(),
                marketData.touchline.percentChange
            )
        )
        (activity as? Activity)?.findViewById<TextView>(R.id.toolbar_priceInPoint)
            ?.setTextColor(
            PriceFormatter.getChangeColor(
                requireContext(),
                diff.toDouble()
            )
        )
        (activity as? Activity)?.findViewById<TextView>(R.id.toolbar_priceInPercent)?.text =
            PriceFormatter.formatPercent(diff, decimalPoint)
        (activity as? Activity)?.findViewById<TextView>(R.id.toolbar_priceInPercent)
            ?.setTextColor(
            PriceFormatter.getChangeColor(
                requireContext(),
                diff.toDouble()
            )
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The view is attached and the disposables are made before any request, so the callbacks
        // have a target.
        optionChainViewModel.attachView(this)
        optionChainViewModel.initDisposables()
        try {
            (activity as? Activity)?.findViewById<TabLayout>(R.id.tab_layout_dashboard)?.visibility = View.VISIBLE
            (activity as? Activity)?.findViewById<Toolbar>(R.id.toolbar)?.visibility  = VISIBLE
            (activity as? Activity)?.findViewById<ConstraintLayout>(R.id.constraintLayoutOfMainToolbar)?.visibility  = GONE
            (activity as? Activity)?.findViewById<ConstraintLayout>(R.id.constraintLayoutOfCustomToolbar)?.visibility = VISIBLE
            (activity as? Activity)?.findViewById<Toolbar>(R.id.toolbarBasic)?.visibility = GONE
            (activity as? Activity)?.findViewById<IconTextView>(R.id.icon_verticalThreeDot)?.visibility  = GONE
            (activity as MainActivity).drawerToggle.isDrawerIndicatorEnabled = false
            ((activity as MainActivity).supportActionBar)?.setDisplayHomeAsUpEnabled(true)

            (activity as? Activity)?.findViewById<Toolbar>(R.id.toolbar)?.navigationIcon =
                PriceFormatter.getNavigationIcon(requireContext())

            ((context as MainActivity).getCachedView(R.id.icon_search_cus) as IconTextView).setOnClickListener {

                // The search icon opens AddScriptContractFragment in the container. The back-stack
                // entry is named after the class of the last fragment in the manager's list.
                val fragment = AddScriptContractFragment()
                val bundle = Bundle()
                bundle.putInt("navigationScreenName", 34)
                fragment.arguments = bundle
                val fragmentTransaction = activity?.supportFragmentManager?.beginTransaction()
                fragmentTransaction?.replace(R.id.container, fragment)
                fragmentTransaction?.addToBackStack(
                    activity?.supportFragmentManager?.fragments!![activity?.supportFragmentManager?.fragments!!.size - 1].javaClass.name
                )
                fragmentTransaction?.commit()
            }

            (activity as MainActivity).drawerToggle.toolbarNavigationClickListener = View.OnClickListener {
                // Toolbar navigation pops the top back-stack entry.
                this.fragmentManager?.popBackStack()
            }


            (findViewCached(R.id.fabPayOff) as FloatingActionButton).isClickable = false
            // Pull-to-refresh is wired here, before the payoff button's click handler.
            setupSwipeRefresh(view)
            (findViewCached(R.id.fabPayOff) as FloatingActionButton).setOnClickListener {
                // Clicks go through onClick, so the payoff logic lives in one place.
                onClick(findViewCached(R.id.fabPayOff) as FloatingActionButton)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    private fun setupSwipeRefresh(view: View) {

        // A refresh reruns the instrument search with the stored keyword, segment and
        // lastTimestamp. Both showSearchResults and showError stop the refresh indicator.
        SwipeRefreshHelper.setupSwipeRefresh(
            context,
            view,
            R.id.screenSwipeLayoutOptionChain,
        findViewCached(R.id.screenSwipeLayoutOptionChain) as SwipeRefreshLayout?,
            SwipeRefreshLayout.OnRefreshListener {
                optionChainViewModel.searchInstruments(optionChainViewModel.searchKeyword, exchangeSegment, optionChainViewModel.lastTimestamp)
            }
        )

    }

    override fun onInstrumentUnsubscribed(
        exchangeSegment: Int,
        exchangeInstrumentId: Long,
        action: String,
        price: String,
    ) {
        // The segment name must resolve, or the !! throws. The bundle opens PlaceOrderFragment
        // with OrderType "BUY" and the given price as entryPrice.
        val segmentName = SessionConfig.getExchangeSegmentSafe(exchangeSegment.toString())!!
        val startLoginBundle = Bundle()
        startLoginBundle.putLong(
            "exchangeInstrumentID",
            exchangeInstrumentId
        )
        startLoginBundle.putInt(
            "exchangeSegment",
            exchangeSegment
        )
        startLoginBundle.putString(
            "OrderType",
            "BUY"
        )
        startLoginBundle.putString(
            "exchangeSegmentString",
            segmentName
        )
        startLoginBundle.putString("navigationScreenName", PlaceOrderFragment::class.java.name)
        startLoginBundle.putString("entryPrice", price)
        // A logged-in user gets the order screen at once, replacing this fragment with a
        // back-stack entry. Guests go to LoginActivity with request code 10 and the same bundle,
        // whose navigationScreenName names the order screen.
        if (optionChainViewModel.isNotGuest()) {
            val mainActivity = context as MainActivity
            val placeOrderFragment = PlaceOrderFragment()
            placeOrderFragment.arguments = startLoginBundle
            val fragmentTransaction = mainActivity.supportFragmentManager
                .beginTransaction()
            fragmentTransaction.replace(R.id.container, placeOrderFragment)
            fragmentTransaction.addToBackStack(null)
            fragmentTransaction.commit()
        } else {
            startLoginActivity(startLoginBundle, 10)
        }
    }

    private fun startLoginActivity(startLoginBundle: Bundle, requestCode: Int) {
        // startActivityForResult is called on the host activity, so the result reaches the
        // activity's onActivityResult, not this fragment's.
        val intent = Intent(context, LoginActivity::class.java)
        intent.putExtras(startLoginBundle)
        (context as Activity)
            .startActivityForResult(
                intent, requestCode
            )
    }

    override fun showError(message: String) {
        (findViewCached(R.id.screenSwipeLayoutOptionChain) as? SwipeRefreshLayout)?.isRefreshing = false
        if ((findViewCached(R.id.coordinatorLayoutOptionChain) as? CoordinatorLayout) != null) {
            SnackbarHelper.showSnackbar(
                requireContext(),
                findViewCached(R.id.coordinatorLayoutOptionChain) as CoordinatorLayout, message
            )
        }
    }

    override fun showSearchResults(
        searchInstrumentResponse: ArrayList<SearchInstrumentResponse>,
        companyName: String,
    ) {
        try {
            (findViewCached(R.id.screenSwipeLayoutOptionChain) as? SwipeRefreshLayout)?.isRefreshing = false
            // Kept whole, because the spinner listener filters it again for each expiry.
            searchInstrumentList = searchInstrumentResponse

            // Collects the distinct expiry strings of results that belong to the searched symbol.
            // For segments 11, 12 and 13 the underlyingIndexName is compared with the keyword; for
            // every other segment the name is. The strings are then ordered by the millisecond
            // values that DateUtils2.toMillis gives.
            val optionExpirySpinnerList2 = Linq.stream(
                Linq.stream(searchInstrumentResponse).where(object : Predicate<SearchInstrumentResponse> {
                    override fun apply(response: SearchInstrumentResponse): Boolean {
                        return (if (response.exchangeSegment != 11 && response.exchangeSegment != 12 && response.exchangeSegment != 13) response.name else {
                            response.underlyingIndexName
                        }) == optionChainViewModel.searchKeyword
                    }
                }).select(ExpiryExtractor()).distinct().toList()
            )
            val filteredList = optionExpirySpinnerList2.sortedWith(ExpiryDateComparator())
            // When no expiry matches, the spinner keeps its old adapter and no selection is made.
            if (filteredList.isNotEmpty()) {
                val extraDetailAdapter =
                    ArrayAdapter(requireContext(), R.layout.spinner_item, filteredList)
                (findViewCached(R.id.spinnerOptionChain) as Spinner).adapter = extraDetailAdapter
                (findViewCached(R.id.spinnerOptionChain) as Spinner).background.setColorFilter(
                    PriceFormatter.getAttrColor(
                        requireContext(),
                    R.attr.spinnerItemSelectedTextColor
                ), PorterDuff.Mode.SRC_ATOP)
                // Spinner reports its first item through onItemSelected after it is laid out.
                // Setting the listener here therefore starts loading strikes without a user tap.
                extraDetailAdapter.setDropDownViewResource(R.layout.spinner_drop_down_item_option_chain)
                (findViewCached(R.id.spinnerOptionChain) as Spinner).onItemSelectedListener =
                    spinnerListener
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    override fun showQuotes(response: MarketDataQuotesResponse?) {
        // Uses only the first quote and the presenter's mode, which showDetails sets from
        // decimalDisplace. A null response throws on the !!.
        val decimalDisplace = optionChainViewModel.mode
        val marketData = response!!.listQuotes[0]!!
        lastTradedPrice = PriceFormatter.formatPrice(
            marketData.touchline.lastTradedPrice.toString(),
            decimalDisplace
        )
    }

    override fun showDetails(detailsModel: DetailsModel?) {
        try {
            // The work is run on the UI thread, because it sets LiveData values and changes views.
            activity?.runOnUiThread {
                // Without quotes nothing happens, and loading is not cleared.
                if (detailsModel != null && detailsModel.marketDataQuotes != null) {

                    // Stores the first instrument's decimalDisplace as mode and its
                    // underlyingInstrumentId as lastTimestamp, with 0 when the id is null. Both
                    // are read later by showQuotes and by the instrument searches.
                    optionChainViewModel.apply {
                        mode = detailsModel.instrument[0].decimalDisplace!!
                        if (detailsModel.instrument[0].underlyingInstrumentId == null) {
                            lastTimestamp = 0L
                        } else {
                            lastTimestamp = detailsModel.instrument[0].underlyingInstrumentId!!.toLong()
                        }
                    }
                    // The first pass starts the instrument search and sets up the toolbar and the
                    // list from the underlying. Later passes build the rows.
                    if(isDataLoaded == false){

                        optionChainViewModel.searchInstruments(optionChainViewModel.searchKeyword, exchangeSegment, optionChainViewModel.lastTimestamp)
                    for (i in 0 until detailsModel.instrument.size) {
                        // Quotes are looked up at the same index as instruments, so listQuotes
                        // must be in the same order as instrument.
                        if (exchangeSegment == detailsModel.instrument[i].exchangeSegment && exchangeInstrumentId == detailsModel.instrument[i].exchangeInstrumentID) {
                            // A non-zero argument price wins, then a non-zero strike, then the
                            // last traded price. Example: argument 0.0, strike null and LTP 512.4
                            // give a currentPrice of 512.4.
                            if (currentPrice == 0.0) {
                                currentPrice = if (detailsModel.instrument[i].strikePrice != null && detailsModel.instrument[i].strikePrice != 0.0) {
                                    detailsModel.instrument[i].strikePrice!!
                                } else {
                                    detailsModel.marketDataQuotes.listQuotes[i]!!.touchline.lastTradedPrice
                                }
                            }
                            instrumentResponse = detailsModel.instrument[i]
                            updateToolbar(
                                detailsModel.instrument[i],
                                detailsModel.marketDataQuotes.listQuotes[i]!!
                            )
                            val decimalPoint = detailsModel.instrument[i].decimalDisplace!!.toDouble()
                            // lastTradedPrice gets its first value here, and the spinner listener
                            // and the chain observer both depend on it.
                            lastTradedPrice = PriceFormatter.formatPrice(
                                detailsModel.marketDataQuotes.listQuotes[i]!!.touchline.lastTradedPrice.toString(),
                                decimalPoint
                            )
                            setupRecyclerView()
                            break
                        }
                    }
                    // Set even when no instrument matched, so the setup branch runs only once per
                    // start.
                    isDataLoaded = true

                    }
                    else{
                        // These locals shadow the fields of the same name, and the rows are built
                        // into this new list.
                        val optionChainList = ArrayList<OptionChain>()
                        val instrumentList = ArrayList<Instrument>()
                        var lastTradedPriceValue = 0.0
                        var netChangeValue = 0.0
                        var percentChangeValue = 0.0
                        // Builds one row for each selected instrument, in selectedInstruments
                        // order. Duplicate strikes there give duplicate rows, which the observer's
                        // strike dedup later removes.
                        for (s in selectedInstruments) {
                        var exchangeInstrumentIDCELocal = "0"
                        var netChangePELocal = 0.0
                        var percentChangePELocal = 0.0
                        var openInterestPELocal = 0.0
                        var netChangeCELocal = 0.0
                        var percentChangeCELocal = 0.0
                        var openInterestCELocal = 0.0
                        var lastTradedPriceCELocal = "0.0"
                        var lastTradedPricePELocal = "0.0"
                        var exchangeSegmentCELocal = 0
                        var exchangeSegmentPELocal = 0
                        var exchangeInstrumentIDPELocal = "0"
                        // For each selected instrument, the whole details list is scanned. Every
                        // match on strike price overwrites the CE or PE values. The local CE/PE
                        // values start again from their defaults for each strike, so a strike that
                        // has no CE or PE match shows the defaults.
                            for (i in 0 until detailsModel.instrument.size) {
                                instrumentList.add(
                                    Instrument(
                                        detailsModel.instrument[i].exchangeSegment!!,
                                        detailsModel.instrument[i].exchangeInstrumentID.toString()
                                    )
                                )
                                // Exact Double equality decides which instruments feed this
                                // strike's row.
                                if (s.strikePrice == detailsModel.instrument[i].strikePrice) {
                                    lastTradedPriceValue =
                                        detailsModel.marketDataQuotes.listQuotes[i]!!.touchline.lastTradedPrice
                                    netChangeValue =
                                        PriceFormatter.getNetChange(
                                            detailsModel.instrument[i],
                                            detailsModel.marketDataQuotes.listQuotes[i]!!
                                        ).toDouble()
                                    percentChangeValue =
                                        PriceFormatter.formatPrice(
                                            detailsModel.marketDataQuotes.listQuotes[i]!!.touchline.percentChange.toString(),
                                            detailsModel.instrument[i].decimalDisplace!!.toDouble()
                                        ).toDouble()
                                    // a price of plus or minus 2E7 is shown as zero
                                    if (lastTradedPriceValue == 2E7 || lastTradedPriceValue == -2E7) {
                                        lastTradedPriceValue = 0.0
                                        netChangeValue = 0.0
                                        percentChangeValue = 0.0
                                    }
                                    // optionType 3 fills the CE locals and 4 fills the PE locals.
                                    // Any other value leaves both sides as they were.
                                    if (detailsModel.instrument[i].optionType == 3) {
                                        lastTradedPriceCELocal =
                                            PriceFormatter.formatPrice(
                                                lastTradedPriceValue.toString(),
                                                detailsModel.instrument[i].decimalDisplace!!.toDouble()
                                            )
                                        netChangeCELocal = netChangeValue
                                        percentChangeCELocal = percentChangeValue
                                        openInterestCELocal =
                                            PriceFormatter.formatPrice(
                                                detailsModel.marketDataQuotes.listQuotes[i]!!.openInterest.toString(),
                                                detailsModel.instrument[i].decimalDisplace!!.toDouble()
                                            )
                                            .toDouble()
                                        exchangeSegmentCELocal =
                                            detailsModel.instrument[i].exchangeSegment!!
                                        exchangeInstrumentIDCELocal =
                                            detailsModel.instrument[i].exchangeInstrumentID
                                                .toString()
                                    } else if (detailsModel.instrument[i].optionType == 4) {
                                        lastTradedPricePELocal =
                                            PriceFormatter.formatPrice(
                                                lastTradedPriceValue.toString(),
                                                detailsModel.instrument[i].decimalDisplace!!.toDouble()
                                            )
                                        netChangePELocal = netChangeValue
                                        percentChangePELocal = percentChangeValue
                                        openInterestPELocal =
                                            PriceFormatter.formatPrice(
                                                detailsModel.marketDataQuotes.listQuotes[i]!!.openInterest.toString(),
                                                detailsModel.instrument[i].decimalDisplace!!.toDouble()
                                            )
                                            .toDouble()
                                        exchangeSegmentPELocal =
                                            detailsModel.instrument[i].exchangeSegment!!
                                        exchangeInstrumentIDPELocal =
                                            detailsModel.instrument[i].exchangeInstrumentID
                                                .toString()
                                    }
                                }
                            }
                            // Every row takes its lot size from the first instrument, and all
                            // check, side and quantity flags start cleared.
                            optionChainList.add(
                                OptionChain(
                                    exchangeSegmentCELocal,
                                    exchangeInstrumentIDCELocal,
                                    exchangeSegmentPELocal,
                                    exchangeInstrumentIDPELocal, lastTradedPriceCELocal,
                                    netChangeCELocal.toString(), percentChangeCELocal.toString(),
                                    openInterestCELocal.toString(), s.strikePrice.toString(),
                                    lastTradedPricePELocal, netChangePELocal.toString(),
                                    percentChangePELocal.toString(), openInterestPELocal.toString(),
                                    detailsModel.instrument[0].lotSize!!,
                                    false, false, 0, 0, false, false
                                )
                            )
                        }
                        // setValue delivers the rows to an active observer at once, and that
                        // observer filters and sorts them before the presenter gets them.
                        // dataManager keeps this unfiltered list for the guest payoff path.
                        optionChainViewModel.optionChainLiveData.setValue(optionChainList)
                        optionChainViewModel.dataManager.setOptionChains(optionChainList)
                        Linq.stream(optionChainList).indexOfFirst { it.strikePrice.toDouble() > currentPrice }

                        if (selectedPosition != 0) {
                            Handler().postDelayed( {

                            }, 100)
                        }
                        // Clearing loading also triggers the button-state observer.
                        optionChainViewModel.setLoading(false)
                    }
                }

            }
        } catch (ex: Exception) {
            // Any failure still clears loading, so the screen does not stay in the loading state.
            optionChainViewModel.setLoading(false)
            ex.printStackTrace()
        }
    }

    override fun showQuote(marketData: MarketData) {
        val exchangeSegmentID = marketData.exchangeSegment
        val exchangeInstrumentID = marketData.exchangeInstrumentID
        // Ticks for the underlying update the toolbar once instrumentResponse exists.
        if (exchangeSegment == exchangeSegmentID && exchangeInstrumentId == exchangeInstrumentID) {
            if (this::instrumentResponse.isInitialized) {
                updateToolbar(instrumentResponse, marketData)
            }
        }
        // Row updates need an adapter that has rows. While the user drags, the ticks are queued in
        // the order they arrive.
        if (optionChainAdapter != null && optionChainAdapter!!.itemCount > 0) {
            if(isScrolling == false){
                optionChainAdapter?.updateMarketData(marketData)
            }
            else{
            listMarketData.add(marketData)}
        }
    }

    override fun onInstrumentSubscribed(
        exchangeSegment: Int,
        exchangeInstrumentId: Long,
        action: String,
        price: String,
    ) {
        // Builds the same bundle as onInstrumentUnsubscribed, but with OrderType "SELL", and takes
        // the same logged-in or guest route.
        val segmentName = SessionConfig.getExchangeSegmentSafe(exchangeSegment.toString())!!
        val startLoginBundle = Bundle()
        startLoginBundle.putLong("exchangeInstrumentID", exchangeInstrumentId)
        startLoginBundle.putInt("exchangeSegment", exchangeSegment)
        startLoginBundle.putString(
            "OrderType",
            "SELL"
        )
        startLoginBundle.putString("exchangeSegmentString", segmentName)
        startLoginBundle.putString("entryPrice", price)

        startLoginBundle.putString("navigationScreenName", PlaceOrderFragment::class.java.name)
        if (optionChainViewModel.isNotGuest()) {
            val mainActivity = context as MainActivity
            val placeOrderFragment = PlaceOrderFragment()
            placeOrderFragment.arguments = startLoginBundle
            val fragmentTransaction = mainActivity.supportFragmentManager
                .beginTransaction()
            fragmentTransaction.replace(
                R.id.container,
                placeOrderFragment
            )
            fragmentTransaction.addToBackStack(null)
            fragmentTransaction.commit()
        } else {
            startLoginActivity(
                startLoginBundle,
                10
            )
        }
    }

    override fun onInstrumentAdded(exchangeSegment: Int, exchangeInstrumentId: Long) {
        // Replaces this fragment with ChartFragment for the given instrument.
        val mainActivity = context as MainActivity
        val fragment = ChartFragment()
        val bundle = Bundle()
        bundle.putLong("exchangeInstrumentID", exchangeInstrumentId)
        bundle.putInt("exchangeSegment", exchangeSegment)
        fragment.arguments = bundle
        val fragmentTransaction = mainActivity.supportFragmentManager
            .beginTransaction()
        fragmentTransaction.replace(
            R.id.container,
            fragment
        )
        // The back-stack entry is named after ChartFragment's class, so it can be popped by that
        // name.
        fragmentTransaction.addToBackStack(ChartFragment::class.java.name)
        fragmentTransaction.commit()
    }

    private inner class ScrollListener : RecyclerView.OnScrollListener() {
        /**
         * Uses isScrolling to choose between updating rows at once and queuing them, and flushes
         * the queue when scrolling stops.
         */
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            when (newState) {
                RecyclerView.SCROLL_STATE_IDLE -> {
                    try {
                        // isScrolling clears 500 ms after the list goes idle. Ticks that arrive in
                        // that time are still queued and wait for the next idle state.
                        recyclerView.postDelayed(Runnable { isScrolling = false }, 500)
                        if (listMarketData.isNotEmpty()) {
                            val pendingDataCount = listMarketData.size
                            // Queued ticks are applied in arrival order, and the queue is then
                            // replaced by a new list.
                            for (index in 0 until pendingDataCount) {
                                optionChainAdapter?.updateMarketData(listMarketData[index])
                            }
                            listMarketData = ArrayList()
                        }
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                }
                RecyclerView.SCROLL_STATE_DRAGGING -> {
                    try {
                        // Only dragging sets the flag. The settling state leaves it as it was.
                        isScrolling = true
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                }
            }
        }

    }

    private inner class StrikeSpinnerListener : AdapterView.OnItemSelectedListener {
        /**
         * Rebuilds the strike window and the selected instruments for the chosen expiry, then
         * requests their details and quotes.
         */
        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            val spinnerOptionChain = findViewCached(R.id.spinnerOptionChain) as Spinner
            // Reads the spinner's own selected item; the position argument is not used.
            val selectedExpiryDate = spinnerOptionChain.selectedItem.toString()
            optionExpirySpinnerList = ArrayList()
            val filteredDate :ArrayList<SearchInstrumentResponse> = ArrayList()
            // A window is built only when there are more results than strikeCount and a centre
            // price is known. Otherwise the lowest strikeCount strikes are taken.
            if (searchInstrumentList.size > strikeCount && currentPrice != 0.0) {
                // tickSize receives currentPrice and serves as the centre of the window.
                optionChainViewModel.tickSize = currentPrice
                val list = Linq.stream(searchInstrumentList)
                    .where(object : Predicate<SearchInstrumentResponse> {
                        override fun apply(response: SearchInstrumentResponse): Boolean {
                            return response.contractExpirationString == selectedExpiryDate &&
                                (if (response.exchangeSegment != 11 && response.exchangeSegment != 12 && response.exchangeSegment != 13) response.name else {
                                    response.underlyingIndexName
                                }) == optionChainViewModel.searchKeyword
                        }
                    })

                // Keeps the first result for each strike.
                val set: HashSet<Double?> = HashSet<Double?>()
                for (s in list) {
                    val strikePrice = s.strikePrice
                    if (set.add(strikePrice)) {
                        filteredDate.add(s)
                    }
                }

                val sortedData = filteredDate.sortedWith(StrikeComparator())
                // Example: sorted strikes 100, 110 and 120 with a centre of 105 give index 1. A
                // centre above every strike gives -1, which is reset to 0 below.
                val startNum = sortedData.indexOfFirst { it.strikePrice >= optionChainViewModel.tickSize }
                selectedPosition = startNum
                if (selectedPosition == -1) {
                    selectedPosition = 0
                }

                // The window takes up to strikeCount strikes below the centre and strikeCount from
                // the centre upward, and any shortfall below is added to the top. With 100 strikes
                // and strikeCount 21, centre 50 gives 29..50 and 50..71, 42 strikes. Centre 5
                // gives a start of -16, so the ranges are 0..5 and 5..42.
                var startPosition = selectedPosition - strikeCount
                var startPositionDiff = 0
                if (startPosition < 0) {
                    startPositionDiff = abs(startPosition)
                    startPosition = 0
                }
                val endPosition = selectedPosition + (strikeCount + startPositionDiff)
                // The end is capped at the list size and the start is never negative, so both
                // subList calls stay in range.
                val newEndPosition = if (sortedData.size < endPosition) sortedData.size else endPosition
                val pre = sortedData.subList(startPosition, selectedPosition)
                val next = sortedData.subList(selectedPosition, newEndPosition)
                optionExpirySpinnerList.addAll(pre)
                optionExpirySpinnerList.addAll(next)


            } else {

                // The expiry match here is case-sensitive, unlike the filter used for selectedData
                // below.
                val list = Linq.stream(searchInstrumentList).where(ExpiryMatchFilter(selectedExpiryDate))

                val set: HashSet<Double?> = HashSet<Double?>()
                for (s in list) {
                    val strikePrice = s.strikePrice
                    if (set.add(strikePrice)) {
                        filteredDate.add(s)
                    }
                }

                // Ordered by strike and cut to strikeCount, so with the default count at most 21
                // of the lowest strikes remain.
                optionExpirySpinnerList = ArrayList(filteredDate.sortedWith(ExpiryStrikeComparator()).take(strikeCount))
            }

            // Matches the expiry ignoring case, after uppercasing in the default locale.
            val selectedData = Linq.stream(searchInstrumentList)
                .where(ExpiryCaseInsensitiveFilter(
                    selectedExpiryDate)).toList()
            // selectedInstruments is cleared here, so every spinner selection replaces the
            // instruments with that expiry's instruments. The instruments fetched and subscribed
            // below come from the whole list for that expiry, not from the window built above.
            selectedInstruments.clear()
            selectedInstruments.addAll(selectedData)
            // This local shadows the field. It gets one entry for each instrument of the expiry.
            val instrumentList = ArrayList<Instrument>()
            val strikePriceList = ArrayList<StrikePrice>()
            val strikePriceList2 = java.util.ArrayList<Double>()
            for (searchInstrumentResponse in selectedInstruments) {
                instrumentList.add(
                    Instrument(
                    searchInstrumentResponse.exchangeSegment,
                    searchInstrumentResponse.exchangeInstrumentID.toString()
                    )
                )
            }
            // Strikes are copied in selectedInstruments order, and a null strike becomes 0.0.
            for (selectedInstrument in selectedInstruments) {
                (strikePriceList).add(
                    StrikePrice(
                        selectedInstrument.strikePrice
                    )
                )
            }
            for (strikePriceResponse in strikePriceList) {
                strikePriceList2.add(strikePriceResponse.strikePrice ?: 0.0)
            }
            // lastTradedPrice must parse as a number at this point.
            strikePrice = findNearestStrike(strikePriceList2.toDoubleArray(), lastTradedPrice.toDouble())

            // Only the exact string "0" is replaced by the nearest strike. A formatted zero such
            // as "0.00" is not.
            if (lastTradedPrice == "0") {
                lastTradedPrice = strikePrice.toString()
            }
            // A fixed instrument with segment 1 is appended. The same list then goes to both the
            // details request and the quotes request.
            if (instrumentList.size > 0) {

                instrumentList.add(
                           Instrument (
                               1, "26001"))
                optionChainViewModel.loadInstrumentDetails(instrumentList)
                optionChainViewModel.fetchMarketDataQuotes(instrumentList)

            }
        }

        // binary search for the value in the sorted array closest to currentPrice
        private fun findNearestStrike(arr: DoubleArray, currentPrice: Double): Double {
            // Expects a non-empty array in ascending order. A price at or past either end returns
            // that end. Otherwise a binary search stops at the first pair of neighbours around the
            // price. Example: for [100, 110, 120] and 113, mid 1 holds 110; 113 is not below it
            // but is below 120, so getClosest(110, 120, 113) returns 110.
            val n: Int = arr.size
            if (currentPrice <= arr[0]) return arr[0]
            if (currentPrice >= arr[n - 1]) return arr[n - 1]

            var i = 0
            var j = n
            var mid = 0
            while (i < j) {
                mid = (i + j) / 2
                if (arr[mid] == currentPrice) return arr[mid]

                if (currentPrice < arr.get(mid)) {
                    if (mid > 0 && currentPrice > arr.get(mid - 1)) return getClosest(
                        arr.get(mid-1),
                        arr.get(mid), currentPrice
                    )

                    j = mid
                } else {
                    if (mid < n - 1 && currentPrice < arr.get(mid + 1)) return getClosest(
                        arr.get(
                            mid
                        ), arr.get(mid + 1), currentPrice
                    )

                    i = mid + 1
                }
            }
            // Reached only when the loop finds no pair of neighbours around the price.
            return arr[mid]
        }

        private fun getClosest(val1: Double, val2: Double, target: Double): Double {
            // A tie goes to the upper value: 100, 110 and a target of 105 give 110.
            return if (target - val1 >= val2 - target) val2 else val1
        }

        /**
         * Losing the selection leaves the current chain unchanged.
         */
        override fun onNothingSelected(parent: AdapterView<*>?) {}
    }

    /**
     * Maps a search result to its expiry string for the distinct expiry list in showSearchResults.
     */
    private class ExpiryExtractor : Selector<SearchInstrumentResponse, String?> {
        override fun select(input: SearchInstrumentResponse): String? {
            return getExpiry(input)
        }

        fun getExpiry(`object`: SearchInstrumentResponse): String? {
            return `object`.contractExpirationString
        }
    }

    /**
     * Orders results by strike, and compareValues puts a null strike before any number.
     */
    class StrikeComparator : Comparator<SearchInstrumentResponse> {
        override fun compare(o1: SearchInstrumentResponse, o2: SearchInstrumentResponse): Int {
            return compareValues(o1.strikePrice, o2.strikePrice)
        }
    }

    /**
     * Exact, case-sensitive expiry match, used when no strike window is built.
     */
    class ExpiryMatchFilter(private val expiry: String) : Predicate<SearchInstrumentResponse> {
        override fun apply(searchInstrumentResponse: SearchInstrumentResponse): Boolean {
            return searchInstrumentResponse.contractExpirationString == expiry
        }
    }

    /**
     * Compares expiries by the millisecond values from DateUtils2.toMillis, and a null expiry
     * throws on the !!.
     */
    class ExpiryDateComparator : Comparator<String?> {
        override fun compare(o1: String?, o2: String?): Int {
            val date1 = DateUtils2.toMillis(o1!!)
            val date2 = DateUtils2.toMillis(o2!!)
            return compareValues(date1, date2)
        }
    }

    /**
     * Dismisses the dialog it was built with, used for the close icon in onTimeout.
     */
    class DismissClickListener(private val dialog: AlertDialog) : View.OnClickListener {
        override fun onClick(v: View) {
            dialog.dismiss()
        }
    }

    /**
     * Uppercases both sides in the default locale before comparing, so a result with a null expiry
     * never matches.
     */
    class ExpiryCaseInsensitiveFilter(private val expiry: String) :
        Predicate<SearchInstrumentResponse> {
        override fun apply(searchInstrumentResponse: SearchInstrumentResponse): Boolean {
            val responseDate =
                searchInstrumentResponse.contractExpirationString?.uppercase(Locale.getDefault())
            val expiryDate = expiry.uppercase(Locale.getDefault())
            return responseDate == expiryDate
        }
    }

    /**
     * Gives the same ascending strike order as StrikeComparator, and is used for the branch
     * without a window.
     */
    class ExpiryStrikeComparator : Comparator<SearchInstrumentResponse> {
        override fun compare(
            searchInstrumentResponse1: SearchInstrumentResponse,
            searchInstrumentResponse2: SearchInstrumentResponse,
        ): Int {
            val strike1 = searchInstrumentResponse1.strikePrice
            val strike2 = searchInstrumentResponse2.strikePrice
            return compareValues(strike1, strike2)
        }
    }

    /**
     * True when either side of a row is checked. A null row throws on the !!.
     */
    class CheckedOptionFilter : Predicate<OptionChain> {
        override fun apply(optionChains: OptionChain?): Boolean {
            return optionChains!!.isCheckedCE || optionChains.isCheckedPE
        }
    }

    /**
     * Applies the same test as CheckedOptionFilter, through one shared INSTANCE that the
     * button-state observer uses.
     */
    class CheckedOptionChainFilter : Predicate<OptionChain> {
        override fun apply(optionChain: OptionChain?): Boolean {
            return optionChain!!.isCheckedCE || optionChain.isCheckedPE
        }

        companion object {
            val INSTANCE = CheckedOptionChainFilter()
        }
    }

    class OptionChainStrikeComparator : Comparator<OptionChain> {
        override fun compare(optionChain1: OptionChain, optionChain2: OptionChain): Int {
            return compareValues(
                optionChain1.strikePrice.toDouble(),
                optionChain2.strikePrice.toDouble()
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The cached views belong to the destroyed view tree, so the cache is emptied here.
        clearViewCache()
    }

    fun clearViewCache() {
        viewCache?.clear()
    }

    fun findViewCached(viewId: Int): View? {
        // Returns null when the fragment has no view. A lookup that finds nothing stores null,
        // which reads as a miss, so that id is searched again on the next call.
        if (viewCache == null) viewCache = HashMap()
        var view = viewCache!![viewId]
        if (view == null) {
            val rootView = this.view ?: return null
            view = rootView.findViewById(viewId)
            viewCache!![viewId] = view
        }
        return view
    }

    companion object {
        /**
         * Half-width of the strike window. A window can hold up to twice this many strikes.
         */
        private const val DEFAULT_STRIKE_COUNT = 21
    }
}
