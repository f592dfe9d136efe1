/*
 * Drives the market tab: a pager with an overview page and an indices page, and a market-status
 * strip shown in the host activity's toolbar area. onViewCreated creates the presenter, registers
 * this fragment as its ExchangeStatusListener, looks up the activity's views and builds the tabs.
 * Each onResume rebuilds the spinner and requests exchange status. The presenter then answers
 * through onStatusLoaded, which calls showMarketStatuses, or through onStatusError. The fragment
 * shares the spinner, toolbar title and status icon with the activity, so onPause, onStop and
 * onResume each hide or restore them.
 */
package unnamed

import br.com.zbra.androidlinq.Linq
import android.annotation.SuppressLint
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat.getColor
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import br.com.zbra.androidlinq.Predicate
import com.google.android.material.tabs.TabLayout
import com.ssbpl.xts.R
import com.solnonex.xts.data.models.status.ExchangeStatusResponse
import com.solnonex.xts.data.models.status.MarketStatus
import com.solnonex.xts.ui.spinner.DynamicWidthSpinner
import com.solnonex.xts.ui.textView.IconTextView
import com.solnonex.xts.view.main.MainActivity
import javax.inject.Inject

class MarketTabFragment : BaseFragment<FragmentMarketTabBinding, ExchangeStatusPresenter>()
        , ExchangeStatusListener {

    /**
     * Fragment-scoped presenter assigned in createViewModel. onViewCreated runs before onResume,
     * so it is always set before requestExchangeStatus uses it.
     */
    private lateinit var marketsTabViewModel: ExchangeStatusPresenter
    @Inject
    lateinit var mViewModelFactory: ViewModelProvider.Factory
    private var viewPager: ViewPager? = null
    private var toolbarTitle: TextView? = null
    private var marketSpinner: DynamicWidthSpinner? = null
    private var marketStatusIcon: TextView? = null
    private var marketStatusView: LinearLayout? = null
    private var slidingDrawerRoot: LinearLayout? = null

    companion object {

    }

    /**
     * Counts spinner callbacks. It is never reset, so only the first callback after the fragment
     * is created is ignored.
     */
    private var selectedPosition = 0
    var statusViewModel: MarketStatusViewModel? = null
    private var exchangeStatusResponse: ExchangeStatusResponse? = null

    /**
     * Backing list of the spinner adapter. It is cleared on every setupSpinner call so repeated
     * onResume calls don't stack duplicate entries.
     */
    private val segments = ArrayList<String>()

    /**
     * These same instances are handed to the pager adapter, so setMarketType on them reaches the
     * pages actually shown.
     */
    var overviewFragment: MarketOverviewFragment = MarketOverviewFragment()
    var indicesFragment: MarketIndicesFragment = MarketIndicesFragment()

    /**
     * Forwards the spinner's chosen segment to the activity-scoped MarketStatusViewModel. Other
     * fragments of the same activity that read that view model see the change.
     */
    inner class ItemSelectedListener : AdapterView.OnItemSelectedListener {
        @SuppressLint("SetTextI18n")
        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            selectedPosition++
            // Only react once the spinner has already reported a selection
            when {
                // For example, the first call (counter 1) is skipped and the second (counter 2) is
                // forwarded. The item text comes from the spinner, not from the position argument.
                selectedPosition > 1 -> statusViewModel!!.setSelectedSegment(getMarketSpinner()?.selectedItem.toString())
            }
        }

        override fun onNothingSelected(parent: AdapterView<*>?) {

        }
    }

    private val itemSelectedListener = ItemSelectedListener()
    /**
     * The status icon belongs to the activity, so it is hidden here to keep it from lingering over
     * other screens.
     */
    override fun onPause() {
        super.onPause()
        val view: IconTextView = (activity as MainActivity).findViewById(R.id.icon_MarketStatus)
        view.visibility = View.GONE
    }

    /**
     * The spinner is rebuilt but kept hidden. The status request runs on every resume, so the
     * strip is refreshed each time the tab returns.
     */
    override fun onResume() {
        super.onResume()
        toolbarTitle!!.visibility = View.GONE
        marketSpinner!!.visibility = View.GONE
        setupSpinner()
        // The reply comes back through onStatusLoaded, since onViewCreated set this
        // fragment as the listener.
        marketsTabViewModel.requestExchangeStatus()
    }

    /**
     * Restores the toolbar title that onResume hid and hides the status icon and spinner again.
     */
    override fun onStop() {
        super.onStop()
        AppLogger.instance.log("onStop Market Tab Fragment")
        marketStatusIcon!!.visibility = View.GONE
        marketSpinner!!.visibility = View.GONE
        toolbarTitle!!.visibility = View.VISIBLE
    }

    /**
     * Signals a failed or empty status by showing the icon in the sell colour. onStatusLoaded also
     * calls this when there are no segments to show.
     */
    override fun onStatusError() {
        marketStatusIcon!!.visibility = View.VISIBLE
        marketStatusIcon!!.setTextColor(getColor(context!!, R.color.sell))
    }

    /**
     * Both the adapter and the tab selection listener depend on viewPager, so it must be found
     * before setupPagerAdapter runs.
     */
    private fun setupTabs() {
        viewPager = requireView().findViewById<View>(R.id.viewPagerMarketTab) as ViewPager
        setupPagerAdapter()
        val tabLayout: TabLayout = requireView().findViewById(R.id.tabLayoutMarketTab)
        tabLayout.newTab().apply {
            text = getString(R.string.overview)
            tabLayout.addTab(this, 0)
        }
        tabLayout.newTab().apply {
            text = getString(R.string.indices)
            tabLayout.addTab(this, 1)
        }
        // Flip the tab strip, then flip each tab back so only the indicator moves to the top
        tabLayout.rotationX = 180f
        // Child 0 of TabLayout is its internal strip, whose children are the individual tab views.
        val linearLayout = tabLayout.getChildAt(0) as LinearLayout
        val list = ArrayList<LinearLayout>()
        for (i in 0 until linearLayout.childCount) {
            list.add(linearLayout.getChildAt(i) as LinearLayout)
        }
        list.forEach {
            it.rotationX = 180f
        }
        tabLayout.setupWithViewPager(viewPager)
        // The listener moves the pager itself. It then tells the newly shown page which market
        // type the spinner holds. Any exception is caught and printed, so a failure here never
        // crashes tab switching.
        tabLayout.setOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                try {
                    getViewPager()?.currentItem = tab.position
                    when(tab.position) {
                        0 -> {
                            AppLogger.instance.logWarning(getString(R.string.overview))
                            // When the spinner or its selection is null, Kotlin's toString on null
                            // passes the string "null".
                            overviewFragment.setMarketType(getMarketSpinner()?.selectedItem.toString())
                        }

                        1 -> {
                            indicesFragment.setMarketType(getMarketSpinner()?.selectedItem.toString())
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {

            }

            override fun onTabReselected(tab: TabLayout.Tab) {

            }

        })
    }

    /**
     * When the arguments carry Market_Movers = true, the indices page (index 1) is opened.
     */
    private fun openMoversTabIfRequested() {
        val bundle = arguments
        if (bundle != null && bundle.getBoolean("Market_Movers", false)) {
            // Handler() binds to the current thread's looper. Half a second later the pager
            // scrolls smoothly to page 1.
            Handler().postDelayed({ getViewPager()!!.setCurrentItem(1, true) }, 500)
        }
    }

    fun getMarketSpinner(): DynamicWidthSpinner? {
        return marketSpinner
    }

    fun getViewPager(): ViewPager? {
        return viewPager
    }

    /**
     * Replaces the status strip with a single "market is closed" message.
     */
    private fun showNoData() {
        marketStatusView?.removeAllViews()
        val view = layoutInflater.inflate(R.layout.empty_view, null)

        // The width fills the parent and the height is a fixed 600 pixels.
        val layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            600
        )
        val noDataSuccessView: TextView = view.findViewById(R.id.noDataFound)
        noDataSuccessView.text = "${resources.getString(R.string.marketIsClose)}"
        val noDataLayout: ViewGroup = view.findViewById(R.id.noDataLayout)
        noDataLayout.layoutParams = layoutParams
        marketStatusView?.addView(view)
    }

    /**
     * The spinner's only entry is "Equity". The background tint uses the theme's selected-item
     * colour. The listener is attached last, after the adapter is set.
     */
    private fun setupSpinner() {
        segments.clear()
        val nseSegment = arrayListOf<String>()
        // The non-guest list is SessionConfig's segments with NSECM and BSECM appended when
        // absent, so it is never empty. The guest list is used as returned.
        val exchangeSegments: ArrayList<String> = if (marketsTabViewModel.isNotGuest()) {
            SessionConfig.getExchangeSegmentNames().apply {
                if (!contains("NSECM"))
                    add("NSECM")
                if (!contains("BSECM"))
                    add("BSECM")
            }
        } else
            SessionConfig.getGuestExchangeSegmentNames()

        // The spinner's adapter list is filled only from this line, so it always holds the single
        // entry "Equity".
        segments.add("Equity")
        val marketSpinnerAdapter = ArrayAdapter<String>(
            context!!,
            R.layout.spinner_drop_down_item_large_selected,
            segments
        )
        marketSpinner?.adapter = marketSpinnerAdapter
        marketSpinner?.background!!.setColorFilter(
            ThemeUtils.getAttrColor(context!!, R.attr.spinnerItemSelectedTextColor),
            PorterDuff.Mode.SRC_ATOP
        )
        marketSpinnerAdapter.setDropDownViewResource(R.layout.spinner_drop_down_large_item)
        marketSpinner?.onItemSelectedListener = itemSelectedListener
    }

    private fun setupPagerAdapter() {
        val pagerAdapter = TabsPagerAdapter(childFragmentManager)
        pagerAdapter.addFragment(overviewFragment, getString(R.string.overview))
        pagerAdapter.addFragment(indicesFragment, getString(R.string.indices))
        viewPager!!.adapter = pagerAdapter
    }

    override fun createViewModel(): ExchangeStatusPresenter {
        marketsTabViewModel =
            ViewModelProviders.of(this, mViewModelFactory).get(ExchangeStatusPresenter::class.java)
        return marketsTabViewModel
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // createViewModel assigns marketsTabViewModel. attachView makes this fragment the receiver
        // of onStatusLoaded and onStatusError.
        createViewModel().attachView(this)

        activity?.findViewById<View>(R.id.toolbar)?.visibility = View.VISIBLE
        activity?.findViewById<View>(R.id.tab_layout_dashboard)?.visibility = View.VISIBLE
        activity?.findViewById<View>(R.id.layoutNotification)?.visibility = View.GONE


        // These views belong to the activity layout, not to this fragment. Later !! accesses on
        // them assume the activity provides them.
        toolbarTitle = activity?.findViewById(R.id.toolbar_title)
        marketSpinner = activity?.findViewById(R.id.marketSpinner)
        marketStatusIcon = activity?.findViewById(R.id.icon_MarketStatus)
        marketStatusView = activity?.findViewById(R.id.marketStatusView)
        activity?.findViewById<View>(R.id.icon_search)?.visibility = View.GONE
        slidingDrawerRoot = activity?.findViewById(R.id.slidingDrawerRoot)

        val view: IconTextView = (activity as MainActivity).findViewById(R.id.icon_MarketStatus)
        view.visibility = View.VISIBLE

        // Activity-scoped, so the same instance is shared with every fragment of this activity.
        statusViewModel = ViewModelProviders.of(activity!!).get(MarketStatusViewModel::class.java)
        // The drawer root is brought to the front only on API 21 and below.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP)
            slidingDrawerRoot?.bringToFront()
        setupTabs()
        openMoversTabIfRequested()
    }

    /**
     * Builds three parallel lists, one entry per segment to show. They are segment name, market
     * type and trading session, and showMarketStatuses reads them by the same index.
     */
    override fun onStatusLoaded(exchangeStatusResponse: ExchangeStatusResponse) {
        this.exchangeStatusResponse = exchangeStatusResponse
        if (this.exchangeStatusResponse != null) {
            val asOnDate = this.exchangeStatusResponse!!.asOnDate
            ThemeUtils.formatDate(asOnDate, "dd/MMM/yyyy HH:mm:ss")!!
            val marketStatus: ArrayList<MarketStatus> =
                this.exchangeStatusResponse!!.marketStatus as ArrayList<MarketStatus>

            val exchangeSegments = arrayListOf<String>()
            val marketTypes: ArrayList<String> = arrayListOf()
            val tradingSessions: ArrayList<String> = arrayListOf()

            val exchangeSegmentsServated = arrayListOf<String>()
            // The same segment rules apply as in setupSpinner. Non-guests always get at least
            // NSECM and BSECM, so only a guest's empty list reaches onStatusError.
            val exchangeSegmentsToShow: ArrayList<String> = if (marketsTabViewModel.isNotGuest()) {
                SessionConfig.getExchangeSegmentNames().apply {
                    if (!contains("NSECM"))
                        add("NSECM")
                    if (!contains("BSECM"))
                        add("BSECM")
                }
            } else
                SessionConfig.getGuestExchangeSegmentNames()

            // For example, suppose the shown segments are NSECM and BSECM and only NSECM has a
            // Normal entry with session "Open". Then the lists become [NSECM, BSECM], [Normal,
            // Normal] and [Open, NormalEnd].
            if (exchangeSegmentsToShow.isNotEmpty()) {
                exchangeSegmentsToShow.forEach {
                    // Looks up this segment's status entry through MarketSegmentFilter.
                    val values = Linq.stream(marketStatus).where(MarketSegmentFilter(s = it)).singleOrNull()
                    when {
                        values != null -> {
                            exchangeSegmentsServated.add(values.exchangeSegment)
                            marketTypes.add(values.exchangeMarketType)
                            tradingSessions.add(values.exchangeTradingSession)
                        }
                        else -> {
                            exchangeSegmentsServated.add(it)
                            marketTypes.add("Normal")
                            tradingSessions.add("NormalEnd")
                        }
                    }
                }

                // exchange segment, market type, trading session
                showMarketStatuses(
                    exchangeSegmentsServated,
                    marketTypes, tradingSessions
                )
            } else onStatusError()
        }
    }

    /**
     * Matches an entry whose segment equals s exactly (case-sensitive) and whose market type is
     * "Normal" in any letter case.
     */
    class MarketSegmentFilter(private val s: String) : Predicate<MarketStatus> {
        override fun apply(t: MarketStatus): Boolean {
            return t.exchangeSegment == s && t.exchangeMarketType.equals("Normal", true)
        }
    }

    /**
     * Inflates one row per segment showing "segment" and "type-session". marketType and
     * tradingSession must be at least as long as exchangeSegment.
     */
    @SuppressLint("SetTextI18n", "InflateParams")
    fun showMarketStatuses(
        exchangeSegment: ArrayList<String>, marketType: ArrayList<String>,
        tradingSession: ArrayList<String>
    ) {
        marketStatusView?.removeAllViews()
        val inflater = LayoutInflater.from(context)
        var tradingSessionAttribute = false
        if (exchangeSegment.size > 0) {
            for (i in 0 until exchangeSegment.size) {
                val viewBinding: View =
                    inflater.inflate(R.layout.market_status_key_value, null, false)
                viewBinding.tag = i
                val textViewExchangeSegment: TextView =
                    viewBinding.findViewById(R.id.textViewExchangeSegment)
                textViewExchangeSegment.text = exchangeSegment[i]
                val textViewStatus: TextView = viewBinding.findViewById(R.id.textViewStatus)
                textViewStatus.text = marketType[i] + "-" + tradingSession[i]

                // A row gets the sell colour only when the type is Normal and the session is one
                // of PreOpenEnd, NormalEnd, PostClosingEnd or Closed, ignoring case. Every other
                // combination gets the gain colour.
                when {
                    marketType[i].equals("Normal", true)
                        && (tradingSession[i].equals("PreOpenEnd", true)
                                || tradingSession[i].equals("NormalEnd", true)
                                || tradingSession[i].equals("PostClosingEnd", true)
                                || tradingSession[i].equals("Closed", true)) -> {
                        val marketStatusImage: TextView =
                            viewBinding.findViewById(R.id.marketStatusImage)
                        marketStatusImage.setBackgroundResource(R.color.sell)
                        marketStatusIcon!!.setTextColor(getColor(context!!, R.color.sell))
                    }
                    else -> {
                        val marketStatusImage: TextView =
                            viewBinding.findViewById(R.id.marketStatusImage)
                        marketStatusImage.setBackgroundResource(R.color.gain)
                        marketStatusIcon!!.setTextColor(getColor(context!!, R.color.gain))
                        // Records that at least one row took the gain branch.
                        tradingSessionAttribute = true
                    }
                }
                marketStatusView?.addView(viewBinding)
            }

            // The icon colour is set per row, so without this step the last row would decide it.
            // With rows [gain, sell] the loop leaves the icon in the sell colour, and this line
            // turns it back to gain.
            if (tradingSessionAttribute)
                marketStatusIcon!!.setTextColor(getColor(context!!, R.color.gain))

        } else showNoData()
        // The icon is shown both when rows were added and when the no-data message replaced them.
        marketStatusIcon!!.visibility = View.VISIBLE
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getBindingVariable(): Int {
        return 63
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_market_tab
    }
}
