/*
 * Runs the market overview screen: headline cards for the NIFTY 50 and SENSEX indices,
 * advance/decline bars, child fragments for indices, sector performance and news, and a top-sheet
 * dialog listing exchange-segment statuses. onViewCreated builds the presenter
 * (MarketDataPresenter2), attaches this fragment as its view and asks for market data. The
 * presenter answers through callbacks: showMarketDataList for full lists, showMarketData for live
 * ticks, showExchangeStatus for session states, and showMessage or showError for failures. Those
 * callbacks share marketDataList, allMarketData and exchangeSegment. The presenter and
 * topSheetDialog are lateinit, so onViewCreated must run before any callback or click uses them.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat.getColor
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import br.com.zbra.androidlinq.Linq
import br.com.zbra.androidlinq.Predicate
import br.com.zbra.androidlinq.Stream
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.ssbpl.xts.R
import com.solnonex.xts.data.models.marketData.MarketData
import com.solnonex.xts.data.models.status.ExchangeStatusResponse
import com.solnonex.xts.data.models.status.MarketStatus
import com.solnonex.xts.ui.progressBar.SegmentedProgressBar
import com.solnonex.xts.ui.spinner.DynamicWidthSpinner
import com.solnonex.xts.ui.textView.IconTextView
import com.solnonex.xts.view.main.MainActivity
import com.solnonex.xts.view.news.rssNews.RssNewsFragment
import com.solnonex.xts.view.tradingView.TradingViewActivity
import unnamed.AppConfig.getPriceDecimals
import unnamed.PriceFormatter.formatMillis
import unnamed.PriceFormatter.formatPrice
import unnamed.PriceFormatter.getAttrColor
import unnamed.PriceFormatter.getChangeColor
import unnamed.PriceFormatter.getFormatValueInIndian
import unnamed.PriceFormatter.normalize
import unnamed.PriceFormatter.isMarketOpen
import unnamed.DateUtils2.currentDateLabel
import unnamed.SessionConfig.getExchangeSegmentNames
import unnamed.SessionConfig.getGuestExchangeSegmentNames
import java.util.Comparator
import javax.inject.Inject

/**
 * Serves as the MarketDataView4 callback target of MarketDataPresenter2 and as the one click
 * listener for its cards and labels; onClick dispatches on the clicked view id.
 */
class MarketOverviewFragment : BaseFragment<FragmentMarketOverviewBinding, MarketDataPresenter2>(), MarketDataView4,
    View.OnClickListener {
    /**
     * Replaced with a fresh IndicesFragment on every setupIndicesFragment call; it holds only the
     * most recent child.
     */
    private var indicesFragment: IndicesFragment? = null
    /**
     * Created once by setupSectorPerformance. While it is non-null, later data goes to the
     * existing instance through onSegmentData instead of a new fragment transaction.
     */
    private var sectorPerformanceFragment: SectorFragment? = null
    /**
     * Activity-scoped, so it is shared with the other screens of the hosting activity; its
     * market-type LiveData drives setMarketType.
     */
    private var statusViewModel: MarketStatusViewModel? = null
    /**
     * Rebuilt by each setupExchangeSpinner call; ExchangeSpinnerListener reads the selected label
     * from it by position.
     */
    private var exchangeAdapter: ArrayAdapter<String?>? = null
    /**
     * Single listener instance, reattached to the spinner each time the spinner is rebuilt.
     */
    private val exchangeSpinnerListener =
        ExchangeSpinnerListener()
    /**
     * Points at the status icon in the activity toolbar, looked up in onViewCreated. onStop,
     * hideProgress and showMarketStatuses dereference it with !!, so they need onViewCreated to
     * have run. Its text colour is set red or green from segment states.
     */
    private var marketStatusText: TextView? =
        null
    /**
     * Created in onViewCreated; showTopSheet, showEmptyMarketStatus and showMarketStatuses throw
     * UninitializedPropertyAccessException if reached earlier.
     */
    private lateinit var topSheetDialog: TopSheetDialog
    /**
     * Set only by createViewModel, which onViewCreated calls first so that every later step can
     * use the presenter.
     */
    private lateinit var marketOverviewViewModel: MarketDataPresenter2
    /**
     * Must be injected before createViewModel runs, because the presenter is obtained through this
     * factory.
     */
    @Inject
    lateinit var mViewModelFactory: ViewModelProvider.Factory

    /**
     * Only used to bring the drawer in front of the other views when this screen is shown.
     */
    private var slidingDrawer: LinearLayout? = null
    /**
     * Keeps the last exchange status response; showExchangeStatus reads the market status list
     * from it.
     */
    private var exchangeStatus: ExchangeStatusResponse? = null
    /**
     * The latest full list from showMarketDataList, sorted by index name. The e-rds-0002 message
     * clears it. The indices, manage and sector screens receive it or copies of it.
     */
    private var marketDataList =
        ArrayList<MarketData?>()
    /**
     * Every list delivered to showMarketDataList is appended here, so the list grows with each
     * delivery. showMarketData takes the first NIFTY 50 or SENSEX entry it finds, which means the
     * earliest one appended is the one a tick updates.
     */
    private var allMarketData = ArrayList<MarketData?>()
    /**
     * Numeric segment picked in the spinner: NSE maps to 1, BSE to 11, MCX to 51 and NCDEX to 21.
     * Swipe refresh, the delayed quote load and the sector screens all read it.
     */
    private var exchangeSegment = 1
    /**
     * Either "Equity" or "Commodity" as the spinner logic compares it. It decides which exchanges
     * the spinner lists and arrives from the shared status view model.
     */
    private var marketType = "Equity"
    /**
     * Segment names from SessionConfig, replaced on each spinner rebuild. showMarketDataList also
     * reads it to decide whether BSE-only users get sector performance.
     */
    private var exchangeMarketTypes =
        ArrayList<String>()


    /**
     * Hides the toolbar status icon and stops the index subscription that showMarketDataList
     * starts. Any failure here, including a host that is not MainActivity, is printed and ignored
     * so that pausing always completes.
     */
    override fun onPause() {
        super.onPause()
        try {
            val icon = (activity as MainActivity).findViewById<IconTextView>(ViewIds.icon_MarketStatus)
            icon.visibility = View.GONE
            marketOverviewViewModel.unsubscribeIndices()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Posts to the UI thread and checks isAdded inside the posted block, because the fragment can
     * detach between posting and running. It hides both child containers, shows both no-data
     * labels and disables the manage and sector controls; showSectorPerformance undoes each of
     * these steps.
     */
    private fun showNoData() {
        activity?.runOnUiThread {
            if (isAdded) {
                requireView().findViewById<FrameLayout>(ViewIds.frameSectorPerformance).visibility =
                    View.GONE
                requireView().findViewById<TextView>(ViewIds.noDataFoundSector).visibility =
                    View.VISIBLE
                requireView().findViewById<TextView>(ViewIds.noDataFound).visibility =
                    View.VISIBLE
                requireView().findViewById<FrameLayout>(ViewIds.frameIndices).visibility =
                    View.GONE
                requireView().findViewById<IconTextView>(ViewIds.iconManage)
                    .setEnabled(false)
                requireView().findViewById<TextView>(ViewIds.lblManage).isEnabled =
                    false
                requireView().findViewById<ImageView>(ViewIds.iconSectorPerformance).isEnabled =
                    false
                requireView().findViewById<TextView>(ViewIds.lblSectorPerformance).isEnabled =
                    false
            }
        }
    }

    /**
     * On every return to the screen it refreshes the date label and rebinds the index labels,
     * which also rebuilds the spinner and starts quote loads. It then schedules the news child and
     * asks for exchange status, whose result comes back through showExchangeStatus.
     */
    override fun onResume() {
        super.onResume()
        requireView().findViewById<TextView>(ViewIds.valueDate).text =
            currentDateLabel()
        if (isAdded) {
            bindIndexLabels()
            (activity as MainActivity?)!!.findViewById<View>(ViewIds.layoutNotification).visibility =
                View.GONE
            // The news fragment is placed 500 ms later on the main-thread looper. openNewsFragment
            // checks isAdded again because the fragment may have detached by then.
            Handler().postDelayed({ openNewsFragment() }, 500)
        }
        marketOverviewViewModel.requestExchangeStatus()

    }

    /**
     * Hides the toolbar status icon text once the screen is no longer visible; hideProgress or
     * showMarketStatuses make it visible again.
     */
    override fun onStop() {
        super.onStop()
        AppLogger.log("On Stop")
        marketStatusText!!.visibility = View.GONE
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Scans the given list for the segment-1 entry named "NIFTY 50" and the segment-11 entry named
     * "SENSEX", and writes price, net change, percent, arrow badge and day high/low onto the
     * matching card. All other entries are skipped. It takes the full list from showMarketDataList
     * or a one-item list from showMarketData. The first exception, such as a null touchline, ends
     * the whole scan.
     */
    @SuppressLint("SetTextI18n")
    private fun updateIndexPrices(marketData: ArrayList<MarketData?>) {
        try {
            for (i in marketData.indices) {
                if (marketData[i]!!.exchangeSegment == 1) {
                    if (marketData[i]!!.exchangeSegment == 1) {
                        if (marketData[i]!!.indexName == "NIFTY 50") {
                            // Last price and close are formatted with getPriceDecimals digits
                            // before any arithmetic is done on them.
                            val niftyMark: String? = getFormatValueInIndian(
                                marketData[i]!!.touchline!!
                                    .lastTradedPrice.toString(), getPriceDecimals().toDouble()
                            )
                            val niftyClose: String? = getFormatValueInIndian(
                                marketData[i]!!
                                    .touchline!!.close.toString(), getPriceDecimals().toDouble()
                            )
                            val netChange = getFormatValueInIndian(
                                (normalize(niftyMark).toDouble() - normalize(niftyClose).toDouble()).toString(),
                                getPriceDecimals().toDouble()
                            )
                            view?.findViewById<TextView>(ViewIds.valueNiftyChangePrice)
                                ?.run { text = netChange }
                            view?.findViewById<TextView>(ViewIds.valueNiftyChangePrice)
                                ?.run {
                                    setTextColor(
                                        getChangeColor(
                                            requireContext(),
                                            normalize(netChange).toDouble()
                                        )
                                    )
                                }
                            view?.findViewById<TextView>(ViewIds.valueNiftyPrice)
                                ?.run { text = formatPrice(niftyMark) }
                            // The badge behind the arrow icon is a rounded rectangle whose fill
                            // and 1 px stroke share one colour.
                            val shape = GradientDrawable()
                            shape.cornerRadius = 5F
                            // Zero counts as a rise, so an unchanged index shows the green badge
                            // and the up arrow.
                            if (normalize(netChange).toDouble() >= 0.0) {
                                shape.setColor(getColor(requireContext(), R.color.greenBg))
                                shape.setStroke(1, getColor(requireContext(), R.color.greenBg))
                                view?.findViewById<IconTextView>(ViewIds.iconNiftyChange)
                                    ?.run { background = shape }
                                view?.findViewById<IconTextView>(ViewIds.iconNiftyChange)
                                    ?.run { text = resources.getString(R.string.font_indices_up) }
                            } else {
                                shape.setColor(getColor(requireContext(), R.color.redBg))
                                shape.setStroke(1, getColor(requireContext(), R.color.redBg))
                                view?.findViewById<IconTextView>(ViewIds.iconNiftyChange)
                                    ?.run { background = shape }
                                view?.findViewById<IconTextView>(ViewIds.iconNiftyChange)
                                    ?.run { text = resources.getString(R.string.font_indices_down) }
                            }
                            // An empty percent text is replaced with "0.0" before it is formatted.
                            val niftyPercentChange =
                                if (marketData[i]!!.touchline!!.percentChange.toString() == "") "0.0" else marketData[i]!!
                                    .touchline!!.percentChange.toString()
                            val niftyPercentChangeData = getFormatValueInIndian(
                                niftyPercentChange,
                                getPriceDecimals().toDouble()
                            )

                            // The percent is wrapped as "(x%)". Its colour follows the sign of the
                            // net change, not the sign of the percent value.
                            view?.findViewById<TextView>(ViewIds.valueNiftyChangePercentagePrice)
                                ?.run { text = "($niftyPercentChangeData%)" }
                            view?.findViewById<TextView>(ViewIds.valueNiftyChangePercentagePrice)
                                ?.run {
                                    setTextColor(
                                        getChangeColor(
                                            requireContext(),
                                            normalize(netChange).toDouble()
                                        )
                                    )
                                }
                            // Day high and low use the same decimal count as the price.
                            view?.findViewById<TextView>(ViewIds.valueDayHighNifty)
                                ?.run {
                                    text = getFormatValueInIndian(
                                        marketData[i]!!
                                            .touchline!!.high.toString(), getPriceDecimals().toDouble()
                                    )
                                }
                            view?.findViewById<TextView>(ViewIds.valueDayLowNifty)
                                ?.run {
                                    text = getFormatValueInIndian(
                                        marketData[i]!!
                                            .touchline!!.low.toString(), getPriceDecimals().toDouble()
                                    )
                                }
                        }
                    }
                } else if (marketData[i]!!.exchangeSegment == 11) {
                    if (marketData[i]!!.exchangeSegment == 11) {
                        // The SENSEX card follows the same steps as the NIFTY card, applied to the
                        // sensex view ids.
                        if (marketData[i]!!.indexName == "SENSEX") {
                            val sensexMark: String? =
                                getFormatValueInIndian(
                                    marketData[i]!!.touchline!!.lastTradedPrice.toString(),
                                    getPriceDecimals().toDouble()
                                )
                            val sensexClose: String? = getFormatValueInIndian(
                                marketData[i]!!.touchline!!.close.toString(),
                                getPriceDecimals().toDouble()
                            )
                            // Same derivation as the NIFTY net change: the formatted last price
                            // minus the formatted close, each passed through normalize.
                            val sensexNetChange = getFormatValueInIndian(
                                (normalize(sensexMark).toDouble() - normalize(sensexClose).toDouble()).toString(),
                                getPriceDecimals().toDouble()
                            )
                            view?.findViewById<TextView>(ViewIds.valueSensexPrice)
                                ?.run { text = formatPrice(sensexMark) }
                            view?.findViewById<TextView>(ViewIds.valueSensexChangePrice)
                                ?.run { text = sensexNetChange }
                            view?.findViewById<TextView>(ViewIds.valueSensexChangePrice)
                                ?.run {
                                    setTextColor(
                                        getChangeColor(
                                            requireContext(),
                                            normalize(sensexNetChange).toDouble()
                                        )
                                    )
                                }
                            // Same badge rule as above: a change of zero or more is green with the
                            // up arrow, a negative change is red with the down arrow.
                            val shape = GradientDrawable()
                            shape.cornerRadius = 5f
                            if (normalize(sensexNetChange).toDouble() >= 0) {
                                shape.setColor(getColor(requireContext(), R.color.greenBg))
                                shape.setStroke(1, getColor(requireContext(), R.color.greenBg))

                                view?.findViewById<IconTextView>(ViewIds.iconSensexChange)
                                    ?.run { background = shape }
                                view?.findViewById<IconTextView>(ViewIds.iconSensexChange)
                                    ?.run { text = resources.getString(R.string.font_indices_up) }
                            } else {
                                shape.setColor(getColor(requireContext(), R.color.redBg))
                                shape.setStroke(1, getColor(requireContext(), R.color.redBg))

                                view?.findViewById<IconTextView>(ViewIds.iconSensexChange)
                                    ?.run { background = shape }
                                view?.findViewById<IconTextView>(ViewIds.iconSensexChange)
                                    ?.run { text = resources.getString(R.string.font_indices_down) }
                            }
                            // This branch formats the percent exactly as delivered, with no
                            // empty-text substitution.
                            val percentChange = getFormatValueInIndian(
                                marketData[i]!!.touchline!!.percentChange.toString(),
                                getPriceDecimals().toDouble()
                            )
                            view?.findViewById<TextView>(ViewIds.valueSensexChangePercentagePrice)
                                ?.run {
                                    setTextColor(
                                        getChangeColor(
                                            requireContext(),
                                            normalize(sensexNetChange).toDouble()
                                        )
                                    )
                                }
                            view?.findViewById<TextView>(ViewIds.valueSensexChangePercentagePrice)
                                ?.run { text = "($percentChange%)" }
                            view?.findViewById<TextView>(ViewIds.valueDayHighSensex)
                                ?.run {
                                    text = getFormatValueInIndian(
                                        marketData[i]!!
                                            .touchline!!.high.toString(),
                                        getPriceDecimals().toDouble()
                                    )
                                }
                            view?.findViewById<TextView>(ViewIds.valueDayLowSensex)
                                ?.run {
                                    text = getFormatValueInIndian(
                                        marketData[i]!!
                                            .touchline!!.low.toString(), getPriceDecimals().toDouble()
                                    )
                                }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Printed only, so a bad entry leaves the cards showing whatever they last displayed.
            e.printStackTrace()
        }
    }

    /**
     * In this screen it shows the toolbar status icon in red. showExchangeStatus calls it when no
     * segment names are configured.
     */
    override fun hideProgress() {
        marketStatusText!!.visibility = View.VISIBLE
        marketStatusText!!.setTextColor(getColor(requireContext(), R.color.redBg))
    }

    /**
     * Chooses the list handed to IndicesFragment. If saved indices exist and isAddIndices is
     * false, the stored JSON is parsed, and each saved entry is matched by exchangeInstrumentID
     * against the NIFTY quotes and then the SENSEX quotes. Saved order is kept and unmatched
     * entries are dropped: saved [A, B] with only B quoted gives [B]. With isAddIndices it returns
     * marketDataList itself. Otherwise it returns the first four entries of marketDataList.
     */
    private fun getIndicesMarketData(isAddIndices: Boolean): ArrayList<MarketData?> {
        var marketDatas = ArrayList<MarketData?>()
        val jsonData = marketOverviewViewModel.dataManager.getIndicesList()
        return if (jsonData.length > 0 && !isAddIndices) {
            val marketData = Gson().fromJson<Array<MarketData>>(
                jsonData,
                Array<MarketData>::class.java
            )
            val favouriteDatas = marketData.toList()
            val indexQuotes = ArrayList<MarketData?>()
            // NIFTY quotes come first, so when an instrument id appears in both lists the NIFTY
            // quote is the one matched.
            indexQuotes.addAll(0, marketOverviewViewModel.niftyQuotes)
            indexQuotes.addAll(indexQuotes.size, marketOverviewViewModel.sensexQuotes)
            for (favourite in favouriteDatas) {
                for (i in indexQuotes.indices) {
                    if (favourite.exchangeInstrumentID == indexQuotes[i]!!.exchangeInstrumentID) {
                        marketDatas.add(indexQuotes[i])
                        break
                    }
                }
            }
            marketDatas
        } else if (isAddIndices) {
            marketDataList
        } else {
            // The sorted copy is not used; the list is already kept sorted by index name
            marketDataList.sortedWith(IndexNameComparator())
            // limit(4) yields at most four entries, and fewer when the list is shorter.
            val rd: Stream<MarketData?> =
                Linq.stream(marketDataList).limit(4)
            marketDatas = rd.toList() as ArrayList<MarketData?>
            marketDatas
        }
    }

    /**
     * Places a new IndicesFragment in frameIndices on every call, replacing the previous one under
     * the class-name tag. INDEX_DATA is added only when marketDataList has entries;
     * INDICES_MARKET_DATA is always added.
     */
    private fun setupIndicesFragment() {
        val bundle = Bundle()
        indicesFragment = IndicesFragment()
        // setArguments keeps the Bundle reference, so the keys put after this line still reach the
        // child.
        indicesFragment!!.arguments = bundle
        if (!marketDataList.isEmpty()) {
            val indicesList = ArrayList<MarketData?>()
            indicesList.addAll(0, marketOverviewViewModel.niftyQuotes)
            indicesList.addAll(indicesList.size, marketOverviewViewModel.sensexQuotes)
            bundle.putParcelableArrayList(
                "INDEX_DATA",
                ArrayList(indicesList)
            )
        }
        bundle.putParcelableArrayList(
            "INDICES_MARKET_DATA",
            getIndicesMarketData(false)
        )
        val transaction = childFragmentManager.beginTransaction()
        transaction.replace(
            R.id.frameIndices, indicesFragment!!,
            IndicesFragment::class.java.name
        )
        transaction.commit()
    }

    /**
     * Embeds the news list in frameNews with scrolling and toolbar changes turned off. It returns
     * silently if the fragment has detached since the delayed post was scheduled.
     */
    private fun openNewsFragment() {
        try {
            if (!isAdded) return
            val bundle = Bundle()
            bundle.putBoolean("isScroll", false)
            bundle.putBoolean("isToolBarChange", false)
            var fragment: Fragment = Fragment()
            if (marketOverviewViewModel.isNotGuest()) {
                fragment =
                    RssNewsFragment()
            } else {
                fragment =
                    RssNewsFragment()
            }
            fragment.arguments = bundle
            val transaction = childFragmentManager.beginTransaction()
            // Uses this fragment's own tag for the child, so each replace swaps out the same slot.
            transaction.replace(R.id.frameNews, fragment, tag)
            transaction.commit()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Handles every clickable view on the screen. The news card and the manage and sector controls
     * replace the activity's container; only the sector screen is pushed on the back stack. The
     * two index cards open the chart activity.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.cardViewNews -> {
                val bundle = Bundle()
                // Both flags true, the opposite of the embedded news child, so the full-screen
                // news list scrolls and adjusts the toolbar.
                bundle.putBoolean("isScroll", true)
                bundle.putBoolean("isToolBarChange", true)
                val fragment: Fragment
                if (marketOverviewViewModel.isNotGuest()) {
                    fragment =
                        RssNewsFragment()
                } else {
                    fragment =
                        RssNewsFragment()
                }
                fragment.arguments = bundle
                // Replaces the activity container without a back-stack entry, so this screen is
                // removed instead of stacked.
                val transaction = requireActivity().supportFragmentManager.beginTransaction()
                transaction.replace(R.id.container, fragment, tag)
                transaction.commit()
            }

            R.id.iconManage, R.id.lblManage -> {
                val bundle = Bundle()
                val fragment =
                    IndicesManageFragment()
                fragment.arguments = bundle
                // The key is put after setArguments, which works because the fragment keeps this
                // same Bundle.
                bundle.putString("MARKET_TYPE", marketType)
                // Index quotes are passed only when a market list has arrived; before that the
                // manage screen gets just the market type.
                if (!marketDataList.isEmpty()) {
                    val indicesList = ArrayList<MarketData?>()
                    indicesList.addAll(0, marketOverviewViewModel.niftyQuotes)
                    indicesList.addAll(indicesList.size, marketOverviewViewModel.sensexQuotes)
                    bundle.putParcelableArrayList(
                        "INDEX_DATA",
                        ArrayList(indicesList)
                    )
                }
                val transaction = requireActivity().supportFragmentManager.beginTransaction()
                transaction.replace(R.id.container, fragment, tag)
                transaction.commit()
            }

            R.id.iconSectorPerformance, R.id.lblSectorPerformance -> {
                val bundle = Bundle()
                val fragment =
                    SectorFragment()
                fragment.arguments = bundle
                // The detail screen gets the current segment and a copy of the list, so later
                // changes to marketDataList do not reach it.
                bundle.putInt("exchangeSegment", exchangeSegment)
                bundle.putParcelableArrayList(
                    "INDICES_MARKET_DATA",
                    ArrayList(marketDataList)
                )
                // true marks the full detail view; setupSectorPerformance passes false for the
                // embedded one.
                bundle.putBoolean("DETAIL_SECTOR_PERFORMANCE", true)
                val transaction = requireActivity().supportFragmentManager.beginTransaction()
                transaction.replace(R.id.container, fragment, tag)
                // The back-stack entry is named after this class, so back returns to this
                // overview.
                transaction.addToBackStack(MarketOverviewFragment::class.java.name)
                transaction.commit()
            }
            R.id.nifty -> {

                // Segment 1 with the NIFTY token, the same segment that updateIndexPrices uses for
                // the NIFTY card.
                openTradingView(
                    1,
                    marketOverviewViewModel.niftyToken
                )
            }
            R.id.sensex -> {

                // Segment 11 with the SENSEX token, matching the SENSEX branch of
                // updateIndexPrices.
                openTradingView(
                    11,
                    marketOverviewViewModel.sensexToken
                )
            }
        }
    }

    /**
     * Ignored while the fragment is not added. Otherwise it stores the type and rebinds, which
     * rebuilds the spinner so its exchanges match the new type.
     */
    fun setMarketType(marketType: String) {
        if (isAdded) {
            this.marketType = marketType
            bindIndexLabels()
        }
    }

    /**
     * Enables the sector controls first. On the first call it creates the embedded SectorFragment
     * with the segment, a copy of marketDataList and the detail flag set to false. On later calls
     * it pushes the non-null entries to the existing instance instead.
     */
    private fun setupSectorPerformance() {
        requireView().findViewById<ImageView>(ViewIds.iconSectorPerformance)
            .isEnabled = true
        requireView().findViewById<TextView>(ViewIds.lblSectorPerformance)
            .isEnabled = true
        var isAlreadyAdded = false
        // The null check is what makes the child a one-time creation; every later call takes the
        // update path.
        if (sectorPerformanceFragment == null) sectorPerformanceFragment =
            SectorFragment() else isAlreadyAdded = true
        if (!isAlreadyAdded) {
            val bundle = Bundle()
            sectorPerformanceFragment!!.arguments = bundle
            bundle.putInt("exchangeSegment", exchangeSegment)
            bundle.putParcelableArrayList(
                "INDICES_MARKET_DATA",
                ArrayList(marketDataList)
            )
            bundle.putBoolean("DETAIL_SECTOR_PERFORMANCE", false)
            val transaction = childFragmentManager.beginTransaction()
            transaction.replace(
                R.id.frameSectorPerformance, sectorPerformanceFragment!!,
                SectorFragment::class.java.name
            )
            transaction.commit()
        } else {
            sectorPerformanceFragment?.onSegmentData(
                false,
                exchangeSegment, ArrayList(marketDataList.filterNotNull())
            )
        }
    }

    /**
     * Makes the indices and sector sections visible, hides both no-data labels and re-enables the
     * manage and sector controls, on the UI thread and only while added.
     */
    private fun showSectorPerformance() {
        activity?.runOnUiThread {
            if (isAdded) {
                requireView().findViewById<FrameLayout>(ViewIds.frameSectorPerformance).visibility =
                    View.VISIBLE
                requireView().findViewById<TextView>(ViewIds.noDataFoundSector).visibility =
                    View.GONE
                requireView().findViewById<FrameLayout>(ViewIds.frameIndices).visibility =
                    View.VISIBLE
                requireView().findViewById<TextView>(ViewIds.noDataFound).visibility =
                    View.GONE
                requireView().findViewById<IconTextView>(ViewIds.iconManage)
                    .run { isEnabled = true }
                requireView().findViewById<TextView>(ViewIds.lblManage)
                    .run { isEnabled = true }
                requireView().findViewById<ImageView>(ViewIds.iconSectorPerformance)
                    .run { isEnabled = true }
                requireView().findViewById<TextView>(ViewIds.lblSectorPerformance)
                    .run { isEnabled = true }
            }
        }
    }

    /**
     * Sets fixed card labels, shows block5 and block6, and fills advance/decline counts from the
     * presenter's gainers and losers. It ends by rebuilding the exchange spinner, so each call
     * also triggers quote loads.
     */
    private fun bindIndexLabels() {
        requireView().findViewById<TextView>(ViewIds.lblSensex)
            .run { text = "SENSEX" }
        // Build flavour check; never true in this build
        if ("acmeBroking" == "now") if (!isMarketOpen(
                "BSECM",
                marketOverviewViewModel.isNotGuest()
            )
        ) requireView().findViewById<TextView>(ViewIds.lblSensex)
            .run { text = resources.getString(R.string.nifty_100) }
        requireView().findViewById<TextView>(ViewIds.lblNifty)
            .run { text = "NIFTY 50" }
        requireView().findViewById<ConstraintLayout>(ViewIds.block5).visibility =
            View.VISIBLE
        requireView().findViewById<ConstraintLayout>(ViewIds.block6).visibility =
            View.VISIBLE
        // Looked up as nullable so a layout without these count views is tolerated.
        requireView().findViewById<TextView?>(ViewIds.valueAdvancesNifty).run {
            this?.text = marketOverviewViewModel.niftyGainers.toString()
        }
        requireView().findViewById<TextView?>(ViewIds.valueDeclinesNifty)
            .run { this?.text = marketOverviewViewModel.niftyLosers.toString() }
        requireView().findViewById<TextView?>(ViewIds.valueAdvancesSensex).run {
            this?.text =
                marketOverviewViewModel.sensexGainers.toString()
        }
        requireView().findViewById<TextView?>(ViewIds.valueDeclinesSensex)
            .run { this?.text = marketOverviewViewModel.sensexLosers.toString() }
        setupExchangeSpinner()
    }

    /**
     * Lets the delayed and refresh lambdas reach the presenter through the same instance that
     * createViewModel stored.
     */
    fun getViewModel(): MarketDataPresenter2 {
        return marketOverviewViewModel
    }


    /**
     * Draws each segmented bar with gainers plus losers segments and fills the gainer count green
     * over a red container. With 30 gainers and 20 losers you get 50 segments, 30 green. A bar is
     * left untouched when gainers are zero or less and losers are zero, so it keeps its earlier
     * state.
     */
    private fun updateProgressBars() {
        try {
            with(marketOverviewViewModel) {
                // With 0 gainers and 5 losers this condition still passes, giving 5 segments with
                // none filled.
                if (!(niftyGainers <= 0 && niftyLosers == 0)) {
                    requireView().findViewById<SegmentedProgressBar>(ViewIds.dottedLineNifty)
                        .setSegmentCount(niftyGainers + niftyLosers)
                    requireView().findViewById<SegmentedProgressBar>(ViewIds.dottedLineNifty)
                        .setCompletedSegments(niftyGainers)
                    requireView().findViewById<SegmentedProgressBar>(ViewIds.dottedLineNifty)
                        .setContainerColor(getColor(requireContext(), R.color.redBg)!!)
                    requireView().findViewById<SegmentedProgressBar>(ViewIds.dottedLineNifty)
                        .setFillColor(getColor(requireContext(), R.color.greenBg)!!)
                }
                if (!(sensexGainers <= 0 && sensexLosers == 0)) {
                    requireView().findViewById<SegmentedProgressBar>(ViewIds.dottedLineSensex)
                        .setSegmentCount(sensexGainers + sensexLosers)
                    requireView().findViewById<SegmentedProgressBar>(ViewIds.dottedLineSensex)
                        .setCompletedSegments(sensexGainers)
                    requireView().findViewById<SegmentedProgressBar>(ViewIds.dottedLineSensex)
                        .setContainerColor(getColor(requireContext(), R.color.redBg)!!)
                    requireView().findViewById<SegmentedProgressBar>(ViewIds.dottedLineSensex)
                        .setFillColor(getColor(requireContext(), R.color.greenBg)!!)
                }

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The window background is made transparent after show, so only the sheet's own layout is
     * drawn.
     */
    fun showTopSheet() {
        topSheetDialog.show()
        topSheetDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }


    /**
     * Replaces any status rows in the top sheet with one empty view reading the market-closed
     * text. Its height is fixed at 600 pixels, because layout params take pixels.
     */
    private fun showEmptyMarketStatus() {
        topSheetDialog.findViewById<LinearLayout?>(ViewIds.marketStatusView)?.removeAllViews()
        val marketStatus = layoutInflater.inflate(R.layout.empty_view, null)
        val LayoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT, 600
        )
        val textHead = marketStatus.findViewById<TextView>(ViewIds.noDataFound)
        textHead.text = resources.getString(R.string.marketIsClose)
        val imageView = marketStatus.findViewById<ConstraintLayout>(ViewIds.noDataLayout)
        imageView.layoutParams = LayoutParams
        topSheetDialog.findViewById<LinearLayout?>(ViewIds.marketStatusView)?.addView(
            marketStatus
        )
    }

    /**
     * Maps the chosen label to a segment number and reloads index quotes for it. An unrecognised
     * or null label leaves exchangeSegment unchanged, so the previous segment is reloaded.
     */
    private inner class ExchangeSpinnerListener : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(
            parent: AdapterView<*>?,
            view: View?,
            position: Int,
            id: Long,
        ) {
            exchangeAdapter?.getItem(position).also {
                if (it == "NSE") exchangeSegment = 1

                else if (it == "BSE") exchangeSegment = 11
                else if (it == "MCX") exchangeSegment = 51
                else if (it == "NCDEX") exchangeSegment = 21
            }

            // The reload runs on every selection callback, even if the segment did not change.
            marketOverviewViewModel.loadIndexQuotes(exchangeSegment)
        }

        override fun onNothingSelected(parent: AdapterView<*>?) {}
    }

    /**
     * Logged-in users get their session segment names with NSECM and BSECM added if absent; guests
     * get the guest list unchanged. Equity lists NSE and BSE when those names are present,
     * Commodity lists MCX when MCXFO is present. For example, names [NSECM, MCXFO] for a logged-in
     * user become [NSE, BSE] under Equity and [MCX] under Commodity.
     */
    private fun setupExchangeSpinner() {
        val exchanges =
            ArrayList<String?>()
        if (marketOverviewViewModel.isNotGuest()) {
            // Adding NSECM and BSECM means logged-in Equity users always see both NSE and BSE.
            exchangeMarketTypes = getExchangeSegmentNames()!!
            if (!exchangeMarketTypes.contains("NSECM")) {
                exchangeMarketTypes.add("NSECM")
            }
            if (!exchangeMarketTypes.contains("BSECM")) {
                exchangeMarketTypes.add("BSECM")
            }

        } else {
            exchangeMarketTypes = getGuestExchangeSegmentNames()!!
        }

        if (exchangeMarketTypes.contains("NSECM") && marketType == "Equity") {
            exchanges.add("NSE")
        }
        if (exchangeMarketTypes.contains("BSECM") && marketType == "Equity") {
            exchanges.add("BSE")
        }
        if (exchangeMarketTypes.contains("MCXFO") && marketType == "Commodity") {
            exchanges.add("MCX")
        }
        exchangeAdapter = ArrayAdapter<String?>(
            (requireContext()),
            R.layout.spinner_drop_down_item_selected, exchanges
        )
        requireView().findViewById<DynamicWidthSpinner>(ViewIds.exchangeSpinner).adapter =
            exchangeAdapter
        // Tints the spinner background with the themed selected-text colour through SRC_ATOP.
        with(requireView().findViewById<DynamicWidthSpinner>(ViewIds.exchangeSpinner)) {
            background.setColorFilter(
                getAttrColor(requireContext(), R.attr.spinnerItemSelectedTextColor),
                PorterDuff.Mode.SRC_ATOP
            )

        }
        exchangeAdapter?.setDropDownViewResource(R.layout.spinner_drop_down_item)
        requireView().findViewById<DynamicWidthSpinner>(ViewIds.exchangeSpinner).onItemSelectedListener =
            exchangeSpinnerListener
        // SENSEX quotes (segment 11) are requested at once whenever BSECM is available, whatever
        // segment is selected, so the SENSEX card fills even under NSE.
        if (exchangeMarketTypes.contains("BSECM")) {

            marketOverviewViewModel.loadIndexQuotes(11)
        }

        // The selected segment is loaded 100 ms later, after the immediate BSE request.
        Handler().postDelayed({ getViewModel().loadIndexQuotes(exchangeSegment) }, 100)
    }


    /**
     * Used here to refresh the advance/decline texts and bars from the presenter's counters. The
     * view may already be gone, so every lookup and the bar update are null-guarded.
     */
    override fun showProgress() {
        view?.findViewById<TextView>(ViewIds.valueAdvancesNifty)
            ?.run { text = marketOverviewViewModel.niftyGainers.toString() }
        view?.findViewById<TextView>(ViewIds.valueDeclinesNifty)
            ?.run { text = marketOverviewViewModel.niftyLosers.toString() }
        view?.findViewById<TextView>(ViewIds.valueAdvancesSensex)
            ?.run { text = marketOverviewViewModel.sensexGainers.toString() }
        view?.findViewById<TextView>(ViewIds.valueDeclinesSensex)
            ?.run { text = marketOverviewViewModel.sensexLosers.toString() }
        if (view != null) updateProgressBars()
    }

    /**
     * Starts the chart activity with a fixed chart source plus the instrument id and segment of
     * the tapped card.
     */
    private fun openTradingView(exchangeSegment: Int, exchangeInstrumentId: Long) {
        val intent = Intent(activity, TradingViewActivity::class.java)
        intent.putExtra("CHARTSOURCE", 900)
        intent.putExtra("exchangeInstrumentID", exchangeInstrumentId)
        intent.putExtra("exchangeSegment", exchangeSegment)
        startActivity(intent)
    }

    /**
     * Matches a status whose exchangeSegment equals the given name and whose market type is
     * "Normal", ignoring case. A null status throws.
     */
    class MarketStatusSegmentPredicate(private val segment: String?) : Predicate<MarketStatus?> {
        override fun apply(status: MarketStatus?): Boolean {
            return status!!.exchangeSegment == segment && status.exchangeMarketType.equals(
                "Normal",
                ignoreCase = true
            )
        }
    }


    /**
     * Fragment-scoped presenter obtained through the injected factory. It is stored in the
     * lateinit field that every other method reads, so it must run before them.
     */
    override fun createViewModel(): MarketDataPresenter2 {
        marketOverviewViewModel = ViewModelProviders.of(this, mViewModelFactory).get(
            MarketDataPresenter2::class.java
        )
        return marketOverviewViewModel
    }

    /**
     * Stops the refresh spinner and shows a snackbar. The snackbar is suppressed for messages
     * containing "Index" (case-sensitive) and skipped when the coordinator is missing; nothing at
     * all happens while detached.
     */
    override fun showError(message: String) {
        if (isAdded) {
            requireView().findViewById<SwipeRefreshLayout>(ViewIds.screenSwipeMarketOverview).isRefreshing =
                false
            if (requireView().findViewById<CoordinatorLayout?>(ViewIds.coordinatorLayoutMarketOverview) != null) {
                if (!message.contains("Index")) {
                    SnackbarHelper.showSnackbar(
                        requireContext(),
                        requireView().findViewById<CoordinatorLayout?>(ViewIds.coordinatorLayoutMarketOverview),
                        message
                    )
                }
            }
        }
    }

    /**
     * Stops the refresh spinner, then branches on the code. e-rds-0002 empties the list, pushes
     * that empty list into the sector child and shows the no-data state. e-session-0007 clears the
     * stored session and passes the message to the activity's error dialog. Any other code shows a
     * snackbar.
     */
    override fun showMessage(message: String, code: String) {
        try {
            if (isAdded) {
                requireView().findViewById<SwipeRefreshLayout>(ViewIds.screenSwipeMarketOverview).isRefreshing =
                    false
            }
            if (code == "e-rds-0002") {
                if (isAdded) {
                    // Clearing first means setupSectorPerformance hands the sector child an empty
                    // list.
                    marketDataList.clear()
                    setupSectorPerformance()
                    showNoData()
                }
                return
            } else if (code == "e-session-0007") {
                marketOverviewViewModel.dataManager.clearSession()
                (activity as MainActivity?)!!.showErrorDialog(message)
                return
            }
            if (view?.findViewById<CoordinatorLayout>(ViewIds.coordinatorLayoutMarketOverview) != null) {
                SnackbarHelper.showSnackbar(
                    requireContext(),
                    requireView().findViewById<CoordinatorLayout?>(ViewIds.coordinatorLayoutMarketOverview),
                    message
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A pull reloads index quotes for exchangeSegment as it is at refresh time, not as it was when
     * the listener was set.
     */
    private fun setupSwipeRefresh(rootView: View?) {
        SwipeRefreshHelper.setupSwipeRefresh(
            context, rootView!!,
            R.id.screenSwipeMarketOverview,
            requireView().findViewById<CoordinatorLayout?>(ViewIds.coordinatorLayoutMarketOverview),
            SwipeRefreshLayout.OnRefreshListener { getViewModel().loadIndexQuotes(exchangeSegment) }
        )
    }

    /**
     * Null-safe ordering by index name; compareValues sorts null items and null names before
     * non-null ones.
     */
    class MarketDataIndexNameComparator : Comparator<MarketData?> {
        override fun compare(s1: MarketData?, s2: MarketData?): Int {
            return compareValues(s1?.indexName, s2?.indexName)
        }
    }

    /**
     * Same ordering by index name, but a null item throws through !!.
     */
    class IndexNameComparator : Comparator<MarketData?> {
        override fun compare(s1: MarketData?, s2: MarketData?): Int {
            return compareValues(s1!!.indexName, s2!!.indexName)
        }
    }

    /**
     * The order of steps matters. The presenter is created and attached first, then the toolbar is
     * configured, and the manage and sector controls start disabled until data arrives. After that
     * come the shared observer, the click listeners and the top sheet, and finally the market data
     * request.
     */
    @SuppressLint("ResourceAsColor")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // attachView routes the presenter's callbacks to this fragment.
        createViewModel()!!.attachView(this)
        (context as MainActivity?)!!.findViewById<Toolbar>(ViewIds.toolbar).visibility =
            View.VISIBLE
        (context as MainActivity?)!!.findViewById<ConstraintLayout>(ViewIds.constraintLayoutOfMainToolbar).visibility =
            View.VISIBLE
        (context as MainActivity?)!!.findViewById<ConstraintLayout>(ViewIds.constraintLayoutOfCustomToolbar).visibility =
            View.GONE
        (context as MainActivity?)!!.findViewById<TabLayout>(ViewIds.tab_layout_dashboard).visibility =
            View.VISIBLE
        (activity as MainActivity?)!!.findViewById<View>(ViewIds.layoutNotification).visibility =
            View.GONE
        (activity as MainActivity?)!!.findViewById<IconTextView>(ViewIds.icon_watchlist_setting).visibility =
            View.GONE
        (activity as MainActivity?)!!.findViewById<IconTextView>(ViewIds.icon_search).visibility =
            View.VISIBLE
        (activity as MainActivity?)!!.findViewById<IconTextView>(ViewIds.icon_MarketStatus).visibility =
            View.VISIBLE
        ToolbarTitleHelper.setToolbarTitle((resources.getString(R.string.market)), activity)

        // Draws the bars from the counters as they are now; the inner condition skips a bar whose
        // counters are both zero.
        updateProgressBars()
        requireView().findViewById<TextView>(ViewIds.lblManage)
            .run { isEnabled = false }
        requireView().findViewById<IconTextView>(ViewIds.iconManage).isEnabled =
            false
        requireView().findViewById<ImageView>(ViewIds.iconSectorPerformance)
            .run { isEnabled = false }
        requireView().findViewById<TextView>(ViewIds.lblSectorPerformance)
            .run { isEnabled = false }
        // Reset on every view creation, so a previous spinner choice is not restored.
        exchangeSegment = 1
        marketStatusText = activity?.findViewById<TextView>(R.id.icon_MarketStatus)
        val rel = activity?.findViewById<LinearLayout>(R.id.marketStatusView)
        activity?.findViewById<View>(R.id.icon_search)?.run {
            visibility = View.VISIBLE
        }
        slidingDrawer = activity?.findViewById<LinearLayout>(R.id.slidingDrawerRoot)
        (activity as MainActivity?)!!.findViewById<IconTextView>(ViewIds.icon_MarketStatus).visibility =
            View.VISIBLE
        slidingDrawer?.bringToFront()
        // Obtained from the activity so its market type is the one the other screens set.
        statusViewModel = ViewModelProviders.of(requireActivity()).get(
            MarketStatusViewModel::class.java
        )
        // Tied to viewLifecycleOwner, so the observer is removed when this view is destroyed. A
        // null market type throws at the !! below.
        statusViewModel?.getMarketTypeLiveData()?.observe(
            viewLifecycleOwner, object : Observer<String?> {
                override fun onChanged(marketType: String?) {
                    if (isAdded) {
                        // The observer is tied to the fragment's view, but it may still fire
                        // when this fragment is not ready. Both checks keep setMarketType from
                        // touching a missing view or view model.
                        if (this@MarketOverviewFragment::marketOverviewViewModel.isInitialized) {
                            setMarketType(marketType!!)
                        }
                    }
                }
            })
        requireView().findViewById<IconTextView>(ViewIds.iconManage)
            .run { setOnClickListener(this@MarketOverviewFragment) }
        requireView().findViewById<TextView>(ViewIds.lblManage)
            .run { setOnClickListener(this@MarketOverviewFragment) }
        requireView().findViewById<ImageView>(ViewIds.iconSectorPerformance)
            .run { setOnClickListener(this@MarketOverviewFragment) }
        requireView().findViewById<TextView>(ViewIds.lblSectorPerformance).run {
            setOnClickListener(
                this@MarketOverviewFragment
            )
        }
        requireView().findViewById<CardView>(ViewIds.cardViewNews)
            .setOnClickListener(this)
        requireView().findViewById<CardView>(ViewIds.nifty)
            .setOnClickListener(this)
        requireView().findViewById<CardView>(ViewIds.sensex)
            .setOnClickListener(this)
        // The dialog's layout holds the marketStatusView container that the status methods fill.
        topSheetDialog = TopSheetDialog(requireContext())
        topSheetDialog.setContentView(R.layout.layout_market_overview_content)
        setupSwipeRefresh(view)
        requireView().findViewById<TextView>(ViewIds.valueDate)
            .run { text = currentDateLabel() }
        // The result comes back through showMarketDataList, which in turn starts the live
        // subscription.
        marketOverviewViewModel.loadMarketData()
        // Guests do not see the spinner, although bindIndexLabels still builds it and loads quotes
        // through it.
        if (!marketOverviewViewModel.isNotGuest()) {
            requireView().findViewById<DynamicWidthSpinner>(ViewIds.exchangeSpinner).visibility =
                View.GONE
        }
        // Tapping the toolbar status icon opens the top sheet of segment statuses.
        if (activity != null && activity!!.findViewById<View>(R.id.icon_MarketStatus) != null) activity!!.findViewById<View>(
            R.id.icon_MarketStatus
        )?.setOnClickListener(
            View.OnClickListener { showTopSheet() })
    }

    /**
     * The main data path. It clears marketDataList, stops refreshing and stores a copy sorted by
     * index name. The first item's segment then decides the children: 1 or 11 rebuilds the indices
     * child, and 1 refreshes sector performance. It then shows the sections, updates the cards,
     * appends to allMarketData and subscribes to live ticks, which arrive in showMarketData. An
     * empty list throws at marketData[0] and is caught, leaving marketDataList cleared.
     */
    override fun showMarketDataList(marketData: ArrayList<MarketData>) {
        try {
            if (view == null) return
            if (!marketDataList.isEmpty()) {
                marketDataList.clear()
            }
            requireView().findViewById<SwipeRefreshLayout>(ViewIds.screenSwipeMarketOverview).isRefreshing =
                false
            val s = Linq.stream(marketData)
            val sorted =
                s.sortedWith(MarketDataIndexNameComparator()).toMutableList()
            if (!sorted.isEmpty()) {
                // The sorted copy replaces the list only when it has entries.
                marketDataList = sorted as ArrayList<MarketData?>
            }
            if (marketData[0]!!.exchangeSegment == 1 ||
                marketData[0]!!.exchangeSegment == 11
            ) {
                setupIndicesFragment()
            }
            if (marketData[0]!!.exchangeSegment == 1) {
                setupSectorPerformance()
            } else if (exchangeMarketTypes.contains("BSECM") && !exchangeMarketTypes.contains("NSECM")) {
                setupSectorPerformance()
            }
            showSectorPerformance()
            // The cards are updated from the unsorted list as delivered.
            updateIndexPrices(ArrayList(marketData))
            allMarketData.addAll(marketData)
            // Subscribing last means ticks can only arrive once allMarketData holds the entries
            // that showMarketData looks up.
            marketOverviewViewModel.subscribeIndices()

        } catch (e: Exception) {

            e.printStackTrace()
        }
    }

    /**
     * Exact, case-sensitive match on the index name; showMarketData uses it to find the NIFTY
     * entry to update.
     */
    object Nifty50Predicate : Predicate<MarketData?> {
        override fun apply(s: MarketData?): Boolean {
            return s?.indexName == "NIFTY 50"
        }
    }


    /**
     * Exact match on "SENSEX", used the same way for the SENSEX entry.
     */
    object SensexPredicate : Predicate<MarketData?> {
        override fun apply(s: MarketData?): Boolean {
            return s?.indexName == "SENSEX"
        }
    }


    /**
     * Applies a live tick only when its id equals niftyToken in segment 1 or sensexToken in
     * segment 11. It updates the first matching entry in allMarketData and redraws just that card.
     * A field is copied only when the tick's value is non-zero: a tick with last price 22100 and
     * percent 0.0 updates the price and keeps the old percent.
     */
    override fun showMarketData(marketData: MarketData) {
        val updatedUserData = ArrayList<MarketData?>()
        try {
            var userData: MarketData? = null
            if (marketData.exchangeSegment == 1) {
                if (marketData.exchangeInstrumentID == marketOverviewViewModel.niftyToken) {
                    userData = Linq
                        .stream(allMarketData)
                        .filter(Nifty50Predicate).findFirst()
                }
            }
            if (marketData.exchangeSegment == 11) {
                if (marketData.exchangeInstrumentID == marketOverviewViewModel.sensexToken) {
                    userData = Linq
                        .stream(allMarketData)
                        .filter(SensexPredicate).findFirst()
                }
            }
            if (userData != null) {
                if (marketData.touchline!!.lastTradedPrice != 0.0) {
                    userData.touchline!!.lastTradedPrice = marketData.touchline!!
                        .lastTradedPrice
                }
                if (marketData.touchline!!.percentChange != 0.0) {
                    userData.touchline!!.percentChange = marketData.touchline!!
                        .percentChange
                }
                // The close goes into closingIndex, not touchline.close, so the net change in
                // updateIndexPrices keeps using the stored touchline close.
                if (marketData.touchline!!
                        .close != 0.0
                ) userData.closingIndex = marketData.touchline!!
                    .close
                updatedUserData.add(userData)
                // The list holds only the updated entry, so updateIndexPrices redraws that one
                // card.
                updateIndexPrices(updatedUserData)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Builds three parallel lists with one entry per configured segment name, in configuration
     * order. Each entry comes from the first status with that segment and a "Normal" market type.
     * A name with no such status gets "Normal" and "NormalEnd", which showMarketStatuses treats as
     * closed. With no names configured it shows the red icon instead.
     */
    override fun showExchangeStatus(exchangeStatusResponse: ExchangeStatusResponse) {
        this.exchangeStatus = exchangeStatusResponse
        val on = exchangeStatusResponse.asOnDate
        val formatDateTime = formatMillis(on, "dd/MMM/yyyy HH:mm:ss")!!
        val statuses = exchangeStatus!!.marketStatus as ArrayList<MarketStatus>
        val segment =
            ArrayList<String?>()
        val exchangeMarketType =
            ArrayList<String?>()
        val exchangeTradingSession =
            ArrayList<String?>()
        val marketTradingOpen =
            ArrayList<String>()
        // The same guest/logged-in split as the spinner, so the top sheet lists the segments the
        // user can trade.
        val exchangeSegmentNames: ArrayList<String> = if (marketOverviewViewModel.isNotGuest()) {
            getExchangeSegmentNames()!!
        } else {
            getGuestExchangeSegmentNames()!!
        }

        if (!exchangeSegmentNames.isEmpty()) {
            for (segmentName in exchangeSegmentNames) {
                val status: MarketStatus? = Linq
                    .stream(statuses).filter(MarketStatusSegmentPredicate(segmentName))
                    .findFirst()
                if (status != null) {
                    segment.add(status.exchangeSegment)
                    exchangeMarketType.add(status.exchangeMarketType)
                    exchangeTradingSession.add(status.exchangeTradingSession)
                } else {
                    segment.add(segmentName)
                    exchangeMarketType.add("Normal")
                    exchangeTradingSession.add("NormalEnd")
                }
            }


            showMarketStatuses(segment, exchangeMarketType, exchangeTradingSession)
        } else {
            hideProgress()
        }
    }


    /**
     * Rebuilds the top sheet with one row per segment, labelled "type-session". A row is red when
     * the type is Normal and the session is PreOpenEnd, NormalEnd, PostClosingEnd or Closed; every
     * other combination is green and marks the market as open. With no segments it shows the empty
     * view. The toolbar icon is made visible in every case.
     */
    @SuppressLint("SetTextI18n", "InflateParams")
    fun showMarketStatuses(
        segment: List<String?>,
        exchangeMarketType: List<String?>,
        exchangeTradingSession: List<String?>,
    ) {
        topSheetDialog.findViewById<LinearLayout?>(ViewIds.marketStatusView)?.removeAllViews()
        val inflater = LayoutInflater.from(context)
        var isOpen = false
        if (segment.size > 0) {
            for (segmentId in segment.indices) {
                val marketStatus = inflater.inflate(R.layout.market_status_key_value, null, false)
                // The row is tagged with its position in the lists.
                marketStatus.tag = segmentId
                val textHead = marketStatus.findViewById<TextView>(ViewIds.textViewExchangeSegment)
                textHead.text = (segment[segmentId])
                val textivalue =
                    marketStatus.findViewById<TextView>(ViewIds.textViewStatus)
                textivalue.text = exchangeMarketType[segmentId] + "-" + exchangeTradingSession[segmentId]
                if (exchangeMarketType[segmentId].equals("Normal", ignoreCase = true) &&
                    (exchangeTradingSession[segmentId].equals("PreOpenEnd", ignoreCase = true) ||
                            exchangeTradingSession[segmentId].equals("NormalEnd", ignoreCase = true) ||
                            exchangeTradingSession[segmentId].equals("PostClosingEnd", ignoreCase = true) ||
                            exchangeTradingSession[segmentId].equals("Closed", ignoreCase = true))
                ) {
                    marketStatus.findViewById<TextView>(ViewIds.marketStatusImage)
                        .setBackgroundResource(R.drawable.sell_market_status)
                    marketStatus.findViewById<TextView>(ViewIds.marketStatusImage)
                        .setBackgroundResource(R.drawable.sell_market_status)
                    // Each row recolours the toolbar icon, so without the check after the loop the
                    // last row would decide its colour.
                    this@MarketOverviewFragment.marketStatusText!!.setTextColor(
                        getColor(
                            requireContext(), R.color.redBg
                        )!!
                    )

                } else {
                    isOpen = true
                    marketStatus.findViewById<TextView>(ViewIds.marketStatusImage)
                        .setBackgroundResource(R.drawable.buy_market_status)
                    marketStatusText!!.setTextColor(getColor(requireContext(), R.color.greenBg)!!)

                }

                topSheetDialog.findViewById<LinearLayout?>(ViewIds.marketStatusView)?.addView(
                    marketStatus
                )
            }
            // One open segment is enough to turn the icon green: [Normal-NormalEnd, a non-closing
            // session] gives one red row, one green row and a green icon.
            if (isOpen) {
                this@MarketOverviewFragment.marketStatusText!!.setTextColor(
                    getColor(
                        requireContext(), R.color.greenBg
                    )!!
                )
            }
        } else showEmptyMarketStatus()
        // Shown even when every segment is closed, so the user can still open the sheet.
        marketStatusText!!.visibility = View.VISIBLE
    }


    override fun getBindingVariable(): Int = 62
    override fun getLayoutId(): Int = R.layout.fragment_market_overview

    companion object
}
