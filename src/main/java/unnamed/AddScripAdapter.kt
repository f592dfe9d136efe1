/*
 * Binds instrument search results to list rows and turns each row's add, search, buy and sell taps
 * into navigation or a call on viewModel. onBindViewHolder sets the labels and background from the
 * instrument and finds the matching holding. It then decides which buttons show from the series
 * and viewModel.scripLimit, and installs the click handlers, which capture that row's instrument
 * and quantities. An add tap either saves the scrip through addInstrument when viewModel.userId is
 * set, or opens the screen that scripLimit picks. A tap on add also records selectedPosition and
 * container, which updateExpandedState reads later to recolor that row.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.RecyclerView
import br.com.zbra.androidlinq.Linq
import com.ssbpl.xts.R
import com.solnonex.xts.data.models.group.AddGroupSymbol
import com.solnonex.xts.data.models.search.Instrument
import com.solnonex.xts.data.models.search.SearchInstrumentResponse
import com.solnonex.xts.data.models.search.UnderlyingData
import com.solnonex.xts.ui.textView.IconTextView
import com.solnonex.xts.view.login.LoginActivity
import com.solnonex.xts.view.main.MainActivity
import kotlin.math.abs

/**
 * Most handlers cast context to MainActivity and the dialogs force it non-null, so it must be a
 * live MainActivity. originalInstruments is the list searched by
 * PriceFormatter.findMatchingInstrument in the default add branch.
 */
class AddScripAdapter(
    private val context: Context?,
    private var instruments: List<SearchInstrumentResponse>,
    private val viewModel: GroupSymbolPresenter,
    private var originalInstruments: List<SearchInstrumentResponse>,
    underlyingData: ArrayList<Instrument>
) : RecyclerView.Adapter<AddScripAdapter.ScripViewHolder>(){
    /**
     * Index of the row whose add button was last tapped, or -1 until the first such tap.
     * updateExpandedState indexes instruments with it.
     */
    private var selectedPosition = -1

    /**
     * Overwritten from PriceFormatter.getChartType on every chart tap (scripLimit 19). Only the
     * values 0 and 1 launch an activity.
     */
    private var chartType = 1

    /**
     * Row background of the last add tap, set together with selectedPosition. While it is null,
     * updateExpandedState does nothing.
     */
    private var container: ConstraintLayout? = null

    /**
     * Looks up the row's views once per inflated row, so binding a recycled row does no view
     * lookups.
     */
    inner class ScripViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val symbolNameLabel: TextView = view.findViewById(R.id.lbl_symbol_name)
        val exchangeLabel: TextView = view.findViewById(R.id.lbl_exchange)
        val addButton: TextView = view.findViewById(R.id.iconAddScrip)
        val searchButton: TextView = view.findViewById(R.id.iconSearchScrip)
        val buyButton: TextView = view.findViewById(R.id.iconBuyScrip)
        val sellButton: TextView = view.findViewById(R.id.iconSellScrip)
        /**
         * The lookup runs inside the row view, so it finds the row's own container even though the
         * fragment host uses the same id.
         */
        val container: ConstraintLayout = view.findViewById(R.id.container)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ScripViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself. The parent is still
        // passed so the row's layout params are built from it.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.row_add_scrip, parent, false)
        return ScripViewHolder(view)
    }

    /**
     * Sets the expanded or collapsed theme color on the last-added row and stores the same state
     * on its instrument. Any exception is printed and not rethrown.
     */
    fun updateExpandedState(isExpanded: Boolean) {
        container?.let {
            try {
                if (isExpanded) {
                    container?.setBackgroundColor(
                        PriceFormatter.getThemeColor(
                            context!!,
                            R.attr.elvExpandBg1
                        )
                    )
                    // The flag is kept on the instrument so that onBindViewHolder restores the
                    // same color when this row is rebound.
                    instruments[selectedPosition].isSelected = true
                } else {
                    container?.setBackgroundColor(
                        PriceFormatter.getThemeColor(
                            context!!,
                            R.attr.elvCollapseBg1
                        )
                    )
                    instruments[selectedPosition].isSelected = false
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun onExpanded(isExpanded: Boolean) {
    }

    fun onCollapsed(isExpanded: Boolean) {
    }


    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ScripViewHolder, @SuppressLint("RecyclerView") position: Int) {
        // An exception anywhere in binding is printed and leaves the row as far as it got. The
        // click handlers have their own catches, because they run later.
        try {
            val instrument = instruments[position]
            // Equity rows show displayName unchanged, and every other instrument type goes through
            // PriceFormatter.formatName.
            if (SessionConfig.getInstrumentType(instrument.instrumentType.toString()) == "Equity") {
                holder.symbolNameLabel.text = instrument.displayName
            } else {
                holder.symbolNameLabel.text = PriceFormatter.formatName(instruments[position])
            }

            // The exchange label is formatted the same way for every row, whatever its instrument
            // type.
            holder.exchangeLabel.text = PriceFormatter.formatExchange(instruments[position])

            // Selection is read from the instrument, not the holder, so a recycled view takes the
            // color of the row it now shows.
            if (instrument.isSelected) {
                holder.container.setBackgroundColor(
                    PriceFormatter.getThemeColor(
                        context!!,
                        R.attr.elvExpandBg1
                    )
                )
            } else {
                holder.container.setBackgroundColor(
                    PriceFormatter.getThemeColor(
                        context!!,
                        R.attr.elvCollapseBg1
                    )
                )
            }

            // In group mode, the holding for this instrument is looked up by the key
            // "<exchangeInstrumentID>_<segment name>", for example "2885_NSECM". When it is found,
            // its authorised and used quantities are kept for this row, where its buy and sell
            // handlers read them. A row without a holding passes none.
            var authorizeQuantity = ""
            var usedQuantity = ""
            // Only a non-guest with a non-null, non-empty holdings list gets a lookup. Otherwise
            // both quantities stay empty, and the buy and sell handlers send that as -1.
            if (viewModel.isNotGuest() && viewModel.holdings != null && viewModel.holdings!!.isNotEmpty()) {
                val result =
                    instrument.exchangeInstrumentID.toString() + "_" + SessionConfig.getExchangeSegmentSafe(
                        instrument.exchangeSegment.toString()
                    )
                // Only the first holding whose symbol matches is used, and later duplicates are
                // ignored.
                val model = Linq.from(viewModel.holdings).where { x -> x.symbol == result }
                    .firstOrNull()
                if (model != null) {
                    authorizeQuantity =
                        model.authorizeQuantity.toString()
                    // usedQty is taken as it stands while authorizeQuantity is converted to text.
                    // Both end up as strings that the order handlers pass to toInt.
                    usedQuantity =
                        model.usedQty
                }
            }

            // Buy, sell and search are hidden for spot series and for the listed scrip limits.
            if (instrument.series == "SPOT" || viewModel.scripLimit == 41 || viewModel.scripLimit == 34 || viewModel.scripLimit == 36 || viewModel.scripLimit == 39 || viewModel.scripLimit == 38 || viewModel.scripLimit == 24) {
                holder.buyButton.visibility = View.GONE
                holder.sellButton.visibility = View.GONE
                holder.searchButton.visibility = View.GONE
            } else {
                holder.buyButton.visibility = View.VISIBLE
                holder.sellButton.visibility = View.VISIBLE
                holder.searchButton.visibility = View.VISIBLE
            }

            // Overrides the search visibility set just above, going by series alone. For a
            // non-SPOT row with scripLimit 41, buy and sell stay hidden but search shows again.
            if (instrument.series == "SPOT") {
                holder.searchButton.visibility = View.GONE
            } else {
                holder.searchButton.visibility = View.VISIBLE
            }

            // Applied last, so scripLimit 45 hides search and add whatever the series. Buy and
            // sell keep the visibility set above, which for 45 means shown unless the series is
            // SPOT.
            if (viewModel.scripLimit == 45) {
                holder.searchButton.visibility = View.GONE
                holder.addButton.visibility = View.GONE
            }

            // The button is disabled for 2000 ms before any work, so a quick second tap does
            // nothing while the first one's work runs.
            holder.addButton.setOnClickListener {
                holder.addButton.isEnabled = false
                // Handler() binds to the looper of the thread running onBindViewHolder, the main
                // thread, so the re-enable runs on the UI thread.
                Handler().postDelayed({
                    holder.addButton.isEnabled = true
                }, 2000)

                // With no connectivity only a message is shown. Nothing is added, nothing is
                // opened and the keyboard is left as it is.
                if (NetworkConnectivityChecker(context!!).isValid()) {
                    // A set userId means the tap adds the scrip to the group. A null userId means
                    // the tap opens a screen chosen by scripLimit.
                    if (viewModel.userId != null) {
                        // Recorded before the add so that updateExpandedState can recolor this row
                        // later. position is the value captured when this row was bound.
                        selectedPosition = position
                        container = holder.container
                        (context as MainActivity).findViewById<Toolbar>(ViewIds.toolbar).visibility =
                            View.GONE
                        // viewModel.clientCode goes in as the clientId parameter, which
                        // addInstrument parses as a day to limit the expiry.
                        addInstrument(
                            viewModel.userId.toString(),
                            viewModel.lastSyncTime,
                            instruments.get(position),
                            viewModel.clientCode,
                            viewModel.fetchInstrumentId(viewModel.lastSyncTime)
                        )

                    } else {
                        // The associated segment and series key are used only by the default
                        // branch, to find a related row in originalInstruments. An empty series
                        // key skips the search, and no match gives an associate ID of 0.
                        val instrumentType = PriceFormatter.getAssociatedSegment(instrument.exchangeSegment)
                        val seriesKey = PriceFormatter.getSeriesKey(instrument.series, instrumentType)

                        val matchedItem = if (seriesKey.isNotEmpty())
                            PriceFormatter.findMatchingInstrument(instrumentType, instrument.instrumentType, seriesKey, instrument.name, originalInstruments)
                        else
                            null

                        val associateExchangeInstrumentID = matchedItem?.exchangeInstrumentID ?: 0L
                        // Each listed scripLimit value picks what the tap opens for this row. Any
                        // other value falls through to the chart fragment at the end.
                        when (viewModel.scripLimit) {

                            // Opens the SIP order screen with the instrument's IDs, company name
                            // and formatted exchange.
                            24 -> {
                                //setVisiblity of toolbar to GONE
                                (context as MainActivity).findViewById<Toolbar>(ViewIds.toolbar).visibility = View.GONE
                                val bundle = Bundle()
                                bundle.putLong("exchangeInstrumentID", instrument.exchangeInstrumentID)
                                bundle.putInt("exchangeSegment", instrument.exchangeSegment)
                                bundle.putString("companyName", instrument.companyName)
                                bundle.putString("SegmentType", PriceFormatter.formatExchange(instruments[position]))
                                val topFragment: Fragment = SipOrderFragment()
                                topFragment.arguments = bundle
                                bundle.putString(
                                    "navigationScreenName",
                                    SipOrderFragment::class.java.name
                                )
                                // Like the other fragment branches, this replaces whatever is in
                                // R.id.container and adds the transaction to the back stack, so
                                // back returns to this list.
                                val ft = (context as MainActivity).supportFragmentManager.beginTransaction()
                                ft.replace(R.id.container, topFragment)
                                ft.addToBackStack(null)
                                ft.commit()

                            }
                            20 -> {
                                //setVisiblity of toolbar to GONE
                                (context as MainActivity).findViewById<Toolbar>(ViewIds.toolbar).visibility = View.GONE
                                // A SPOT instrument type gets the not-tradable dialog, and the
                                // toolbar hidden just above is shown again. Every other type opens
                                // the ladder screen.
                                if (SessionConfig.getInstrumentType(instrument.instrumentType.toString()).toString() == "SPOT") {
                                    (context as Activity).findViewById<Toolbar>(ViewIds.toolbar).visibility = View.VISIBLE
                                    showSpotNotTradable()
                                } else {
                                    val bundle = Bundle()
                                    bundle.putString(
                                        "navigationScreenName",
                                        LadderFragment::class.java.name
                                    )
                                    bundle.putInt("LADDERSOURCE", 600)
                                    bundle.putLong("exchangeInstrumentID", instrument.exchangeInstrumentID)
                                    bundle.putInt("exchangeSegment", instrument.exchangeSegment)
                                    val topFragment: Fragment = LadderFragment()
                                    topFragment.arguments = bundle
                                    val ft = (context as MainActivity).supportFragmentManager.beginTransaction()
                                    ft.replace(R.id.container, topFragment)
                                    ft.addToBackStack(null)
                                    ft.commit()

                                }
                            }
                            // Opens a chart activity by class name: chartType 0 opens
                            // ChartDefaultActivity and 1 opens ChartIQActivity. Any other value
                            // opens nothing, and the toolbar stays visible.
                            19 -> {
                                (context as MainActivity).findViewById<Toolbar>(ViewIds.toolbar).visibility = View.VISIBLE
                                chartType = PriceFormatter.getChartType(context)
                                if (chartType == 0) {
                                    val chartActivity = Intent().setClassName(context, "com.solnonex.xts.view.chartDefault.ChartDefaultActivity")
                                    chartActivity.putExtra("CHARTSOURCE", 600)
                                    chartActivity.putExtra("exchangeInstrumentID", instrument.exchangeInstrumentID)
                                    chartActivity.putExtra("exchangeSegment", instrument.exchangeSegment)
                                    context.startActivity(chartActivity)
                                } else if (chartType == 1) {
                                    val intent = Intent().setClassName(context, "com.solnonex.xts.view.chartIQ.ChartIQActivity")
                                    intent.putExtra("CHARTSOURCE", 600)
                                    intent.putExtra("exchangeInstrumentID", instrument.exchangeInstrumentID)
                                    intent.putExtra("exchangeSegment", instrument.exchangeSegment)
                                    context.startActivity(intent)
                                }
                            }
                            // Hands the whole instrument to viewModel.forwardBundle under the
                            // InstrumentByIdResponse key. No screen is opened here.
                            36 -> {
                                (context as MainActivity).findViewById<Toolbar>(ViewIds.toolbar).visibility = View.VISIBLE
                                val args = Bundle()
                                args.putParcelable("InstrumentByIdResponse", instrument)
                                viewModel.forwardBundle(args)
                            }
                            // Fetches the underlying of this one instrument and reads only the
                            // first result. A null list, an empty list or a first element that is
                            // not UnderlyingData throws, and the catch only logs it.
                            34 -> {
                                try {
                                    val instrumentList = ArrayList<Instrument>()
                                    instrumentList.add(
                                        Instrument(
                                            instrument.exchangeSegment,
                                            instrument.exchangeInstrumentID.toString()
                                        )
                                    )
                                    val underlyingList = viewModel.fetchUnderlyingData(instrumentList)
                                    val underlyingData = underlyingList!![0] as UnderlyingData
                                    // A negative underlying instrument ID sends the index name to
                                    // viewModel.loadIndexList. Any other ID opens the option chain
                                    // directly.
                                    if (underlyingData.underlyingInstrumentId < 0L) {
                                        if (underlyingData.underlyingIndexName != "" || underlyingData.underlyingIndexName != "0" || underlyingData.underlyingIndexName.isNullOrBlank()) {
                                            viewModel.loadIndexList(
                                                1,
                                                underlyingData.underlyingIndexName,
                                                underlyingData.underlyingInstrumentId,
                                                instrument.strikePrice,
                                                instrument.name.split(" ")[0],
                                                underlyingData.displayName
                                            )
                                        }
                                    } else {
                                        // The symbol passed is the first space-separated word of
                                        // the name, so a name "ABC 100 CE" gives "ABC".
                                        openOptionCalculator(
                                            instrument.strikePrice,
                                            instrument.name.split(" ")[0],
                                            instrument.exchangeSegment,
                                            instrument.exchangeInstrumentID,
                                            underlyingData.displayName
                                        )
                                    }
                                } catch (e: Exception) {
                                    AppLogger.log(e.toString())
                                }
                            }
                            10 -> {
                                //setVisiblity of toolbar to GONE
                                (context as MainActivity).findViewById<Toolbar>(ViewIds.toolbar).visibility =
                                    View.GONE
                                if (SessionConfig.getInstrumentType(instrument.instrumentType.toString()).toString() == "SPOT") {
                                    (context as Activity).findViewById<Toolbar>(ViewIds.toolbar).visibility =
                                        View.VISIBLE
                                    showSpotNotTradable()
                                } else {
                                    val bundle = Bundle()
                                    bundle.putLong("exchangeInstrumentID", instrument.exchangeInstrumentID)
                                    bundle.putInt("exchangeSegment", instrument.exchangeSegment)
                                    // Only an exact, case-sensitive "BUY" opens a buy order. null,
                                    // an empty string, "buy" or any other value opens a sell
                                    // order.
                                    if (viewModel.transactionType == null || viewModel.transactionType!!.isEmpty() || !viewModel.transactionType.equals("BUY"))
                                        bundle.putString("OrderType", "SELL")
                                    else
                                        bundle.putString("OrderType", "BUY")

                                    bundle.putString(
                                        "navigationScreenName",
                                        PlaceOrderFragment::class.java.name
                                    )
                                    val topFragment: Fragment = PlaceOrderFragment()
                                    topFragment.arguments = bundle
                                    val ft = (context as MainActivity).supportFragmentManager.beginTransaction()
                                    ft.replace(R.id.container, topFragment)
                                    ft.addToBackStack(null)
                                    ft.commit()

                                }
                            }
                            39 -> {
                                //setVisiblity of toolbar to GONE
                                (context as MainActivity).findViewById<Toolbar>(ViewIds.toolbar).visibility =
                                    View.GONE
                                // Collects the strike price of every row in the current list, in
                                // list order. The tapped row itself goes under its own key below.
                                val underlyingPrice = Linq.from(instruments).map {
                                    it.strikePrice
                                }.toList().toArrayList() as java.util.ArrayList<Double>
                                val remainingDays =
                                    PriceFormatter.getRemainingDays(instruments[position].contractExpirationString)
                                // The future calculator gets the tapped row whole, the list's
                                // strike prices and a day count.
                                val futureCalculatorData = Bundle()
                                futureCalculatorData.putParcelable(
                                    "FUTURE_CALCULATOR_DATA_LIST",
                                    instruments[position]
                                )
                                futureCalculatorData.putDoubleArray(
                                    "UNDERLYING_PRICE",
                                    underlyingPrice.toDoubleArray()
                                )
                                futureCalculatorData.putInt(
                                    "RemainingDays",
                                    abs(if (remainingDays == 0) 1 else remainingDays)
                                )
                                // The bundle goes to viewModel.saveBundle, and no screen is opened
                                // here.
                                viewModel.saveBundle(futureCalculatorData)
                            }
                            38 -> {
                                //setVisiblity of toolbar to GONE
                                (context as MainActivity).findViewById<Toolbar>(ViewIds.toolbar).visibility =
                                    View.GONE
                                val underlyingPrice = Linq.from(instruments).map {
                                    it.strikePrice
                                }.toList().toArrayList() as ArrayList<Double>
                                val remainingDays =
                                    PriceFormatter.getRemainingDays(instrument.contractExpirationString)
                                // The option calculator gets every row, the tapped row's strike
                                // price, its option type from SessionConfig and the days
                                // remaining.
                                val optionCalculatorData = Bundle()
                                // Copied into an `ArrayList`, since a one-row result list is
                                // not one.
                                optionCalculatorData.putParcelableArrayList(
                                    "OptionCalculatorDataList",
                                    ArrayList(instruments)
                                )
                                optionCalculatorData.putDouble(
                                    "StrikePriceList",
                                    instrument.strikePrice
                                )
                                optionCalculatorData.putString(
                                    "OptionType",
                                    SessionConfig.getOptionType(instrument.optionType.toString()).toString()
                                )
                                // Unlike the future branch, a zero day count stays 0 here, and
                                // only the sign is dropped.
                                optionCalculatorData.putInt("RemainingDays", abs(remainingDays))
                                optionCalculatorData.putDoubleArray(
                                    "StrikePriceList",
                                    underlyingPrice.toDoubleArray()
                                )
                                viewModel.saveBundle(optionCalculatorData)
                            }
                            // Asks viewModel to reload the group's symbols for this instrument.
                            // Nothing is opened.
                            40 -> {
                                (context as MainActivity).findViewById<Toolbar>(ViewIds.toolbar).visibility =
                                    View.GONE
                                viewModel.reloadGroupSymbols(
                                    instrument.exchangeSegment,
                                    instrument.exchangeInstrumentID
                                )
                            }
                            41 -> {
                                val segmentType = SessionConfig.getInstrumentType(instrument.instrumentType.toString()).toString()
                                (context as MainActivity).findViewById<Toolbar>(ViewIds.toolbar).visibility =
                                    View.GONE
                                // A SPOT instrument type gets the not-tradable dialog. Every other
                                // type opens the instrument detail screen.
                                if (segmentType == "SPOT") {
                                    (context as Activity).findViewById<Toolbar>(ViewIds.toolbar).visibility =
                                        View.VISIBLE
                                    showSpotNotTradable()
                                } else {
                                    val bundle = Bundle()
                                    bundle.putLong("exchangeInstrumentID", instrument.exchangeInstrumentID)
                                    bundle.putInt("exchangeSegment", instrument.exchangeSegment)
                                    bundle.putString(
                                        "navigationScreenName",
                                        InstrumentDetailFragment::class.java.name
                                    )
                                    val topFragment: Fragment = InstrumentDetailFragment()
                                    topFragment.arguments = bundle
                                    val ft = (context as MainActivity).supportFragmentManager.beginTransaction()
                                    ft.replace(R.id.container, topFragment)
                                    ft.addToBackStack(null)
                                    ft.commit()

                                }
                            }
                            else -> {
                                //setVisiblity of toolbar to GONE
                                (context as MainActivity).findViewById<Toolbar>(ViewIds.toolbar).visibility =
                                    View.GONE
                                // Opens the chart fragment with the associated segment and
                                // instrument ID found above, the ID being 0 when nothing matched.
                                // The back-stack entry carries ChartFragment's class name.
                                val fragment: Fragment = ChartFragment()
                                val bundle = Bundle()
                                bundle.putLong("exchangeInstrumentID", instrument.exchangeInstrumentID)
                                bundle.putInt("exchangeSegment", instrument.exchangeSegment)
                                bundle.putInt("associateExchangeSegment", instrumentType)
                                bundle.putLong("associateExchangeInstrumentID", associateExchangeInstrumentID)
                                fragment.arguments = bundle
                                val ft = (context as MainActivity).supportFragmentManager.beginTransaction()
                                ft.replace(R.id.container, fragment)
                                ft.addToBackStack(ChartFragment::class.java.name)
                                ft.commit()

                            }
                        }
                    }
                    // Hides the keyboard after any handled add tap. If nothing has focus, there
                    // is no window token and nothing is hidden.
                    val inputManager =
                        context!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    inputManager.hideSoftInputFromWindow(
                        (context as MainActivity).currentFocus?.windowToken,
                        InputMethodManager.HIDE_NOT_ALWAYS
                    )
                } else {
                    viewModel.showMessage("No Internet Connection")
                }
            }
            // Opens the chart fragment with only the instrument's own two IDs. Unlike the add tap,
            // it neither checks connectivity nor changes the toolbar.
            holder.searchButton.setOnClickListener {
                val fragment: Fragment = ChartFragment()
                val bundle = Bundle()
                bundle.putLong("exchangeInstrumentID", instrument.exchangeInstrumentID)
                bundle.putInt("exchangeSegment", instrument.exchangeSegment)
                fragment.arguments = bundle
                val ft = (context as MainActivity).supportFragmentManager.beginTransaction()
                ft.replace(R.id.container, fragment)
                ft.addToBackStack(ChartFragment::class.java.name)
                ft.commit()

            }
            // A SPOT or Spread type gets a dialog. Otherwise a non-guest goes to the basket screen
            // (scripLimit 45) or the order screen, each only when the segment is assigned. A guest
            // goes to login with the same bundle.
            holder.buyButton.setOnClickListener {
                val segmentType = SessionConfig.getInstrumentType(instrument.instrumentType.toString()).toString()

                (context as MainActivity).findViewById<Toolbar>(ViewIds.toolbar).visibility = View.GONE
                val segmentTypeFinal = segmentType

                // These types come from SessionConfig.getInstrumentType. That is a different test
                // from the series check that hid the buttons, so a visible button can still be
                // refused here.
                if (segmentTypeFinal == "SPOT") {
                    (context as Activity).findViewById<Toolbar>(ViewIds.toolbar).visibility =
                        View.VISIBLE
                    showSpotNotTradable()
                } else if (segmentType == "Spread") {
                    (context as Activity).findViewById<Toolbar>(ViewIds.toolbar).visibility =
                        View.VISIBLE
                    showSpreadNotTradable()
                }
                else{
                    try {
                        // A null segment string throws here, and the catch below ends the tap
                        // without navigating.
                        val particularExSegment = SessionConfig.getExchangeSegmentSafe(instrument.exchangeSegment.toString())!!
                        val bundle = Bundle()
                        bundle.putLong("exchangeInstrumentID", instrument.exchangeInstrumentID)
                        bundle.putInt("exchangeSegment", instrument.exchangeSegment)
                        bundle.putString("OrderType", "BUY")
                        bundle.putString(
                            "exchangeSegmentString",
                            particularExSegment
                        )
                        bundle.putInt("Auth_Qty", -1)
                        bundle.putInt("usedQuantity", -1)
                        // These are the holding quantities found at bind time. An empty value is
                        // sent as -1 and "100" as 100, and a non-numeric value throws, so the
                        // catch ends the tap.
                        bundle.putInt(
                            "Auth_Qty",
                            if (authorizeQuantity.isEmpty()) -1 else authorizeQuantity.toInt()
                        )
                        bundle.putInt(
                            "usedQuantity",
                            if (usedQuantity.isEmpty()) -1 else usedQuantity.toInt()
                        )
                        val topFragment: Fragment?
                        if (viewModel.isNotGuest()) {
                            if (viewModel.scripLimit == 45) {
                                bundle.putString(
                                    "navigationScreenName",
                                    BasketOrderFragment::class.java.name
                                )
                                // The basket screen also gets the current filter text as the
                                // basket name and the viewModel's basket data.
                                bundle.putString("BASKET_NAME", viewModel.filterText)
                                bundle.putParcelableArrayList(
                                    "BASKET_DATA",
                                    viewModel.basketData
                                )
                                // The screen opens only when SessionConfig reports the segment as
                                // assigned, and otherwise a dialog says it is not. A null answer
                                // throws and is caught below.
                                if (SessionConfig.isExchangeSegmentAvailable(
                                        particularExSegment
                                    )!!
                                ) {
                                    // The back-stack entry is named after the class of the last
                                    // fragment in the manager's list at the time of the tap.
                                    topFragment = BasketOrderFragment()
                                    topFragment.setArguments(bundle)
                                   (context as MainActivity).supportFragmentManager.beginTransaction().replace(R.id.container, topFragment).addToBackStack((context).getSupportFragmentManager().getFragments().get((context).getSupportFragmentManager().getFragments().size - 1).javaClass.getName()).commit()
                                } else {
                                    showSegmentNotAssigned()
                                }
                            } else {
                                bundle.putString(
                                    "navigationScreenName",
                                    PlaceOrderFragment::class.java.name
                                )
                                // The navigation flag is set only for the order screen, not for
                                // the basket screen.
                                bundle.putBoolean("navigation", true)
                                if (SessionConfig.isExchangeSegmentAvailable(
                                        particularExSegment
                                    )!!
                                ) {
                                    topFragment = PlaceOrderFragment()
                                    topFragment.setArguments(bundle)
                                   (context as MainActivity).supportFragmentManager.beginTransaction().replace(R.id.container, topFragment).addToBackStack((context).getSupportFragmentManager().getFragments().get((context).getSupportFragmentManager().getFragments().size - 1).javaClass.getName()).commit()
                                } else {
                                    showSegmentNotAssigned()
                                }
                            }
                        } else {
                            // A guest is sent to login with the order bundle as extras.
                            openLogin(bundle)
                        }
                    }catch (ex:Exception){
                        ex.printStackTrace()
                    }
                }
            }
            // Builds the same bundle as the buy tap with OrderType SELL, and puts the quantities
            // just once.
            holder.sellButton.setOnClickListener {
                val segmentType = SessionConfig.getInstrumentType(instrument.instrumentType.toString()).toString()

                (context as MainActivity).findViewById<Toolbar>(ViewIds.toolbar).visibility = View.GONE
                val segmentTypeFinal = segmentType
                if (segmentTypeFinal == "SPOT") {
                    (context as Activity).findViewById<Toolbar>(ViewIds.toolbar).visibility =
                        View.VISIBLE
                    showSpotNotTradable()
                } else if (segmentType == "Spread") {
                    (context as Activity).findViewById<Toolbar>(ViewIds.toolbar).visibility =
                        View.VISIBLE
                    showSpreadNotTradable()
                } else {
                    try {
                        val particularExSegment = SessionConfig.getExchangeSegmentSafe(
                            instrument.exchangeSegment.toString()
                        )!!

                        val bundle = Bundle()
                        bundle.putLong("exchangeInstrumentID", instrument.exchangeInstrumentID)
                        bundle.putInt("exchangeSegment", instrument.exchangeSegment)
                        bundle.putString("OrderType", "SELL")
                        bundle.putString("exchangeSegmentString", particularExSegment)
                        // Basket mode replaces this screen name below, and the order path writes
                        // the same value again.
                        bundle.putString("navigationScreenName", PlaceOrderFragment::class.java.name)
                        bundle.putInt("Auth_Qty", if (authorizeQuantity.isEmpty()) -1 else authorizeQuantity.toInt())
                        bundle.putInt("usedQuantity", if (usedQuantity.isEmpty()) -1 else usedQuantity.toInt())

                        val topFragment: Fragment?
                        if (viewModel.isNotGuest()) {
                            if (viewModel.scripLimit == 45) {
                                bundle.putString("navigationScreenName", BasketOrderFragment::class.java.name)
                                bundle.putString("BASKET_NAME", viewModel.filterText)
                                bundle.putParcelableArrayList("BASKET_DATA", viewModel.basketData)
                                if (SessionConfig.isExchangeSegmentAvailable(particularExSegment)!!) {
                                    topFragment = BasketOrderFragment()
                                    topFragment.arguments = bundle
                                    (context as MainActivity).supportFragmentManager
                                        .beginTransaction()
                                        .replace(R.id.container, topFragment)
                                        .addToBackStack(context.supportFragmentManager.fragments[(context.supportFragmentManager.fragments.size) - 1].javaClass.name)
                                        .commit()
                                } else {
                                    showSegmentNotAssigned()
                                }
                            } else {
                                bundle.putString("navigationScreenName", PlaceOrderFragment::class.java.name)
                                bundle.putBoolean("navigation", true)
                                if (SessionConfig.isExchangeSegmentAvailable(particularExSegment)!!) {
                                    topFragment = PlaceOrderFragment()
                                    topFragment.arguments = bundle
                                    (context as MainActivity).supportFragmentManager
                                        .beginTransaction()
                                        .replace(R.id.container, topFragment)
                                        .addToBackStack((context.supportFragmentManager.fragments[(context.supportFragmentManager.fragments.size) - 1].javaClass.name))
                                        .commit()
                                } else {
                                    showSegmentNotAssigned()
                                }
                            }
                        } else {
                            openLogin(bundle)
                        }
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }





    /**
     * Opens the option chain for the given strike, symbol and instrument with an LTP of 0.0. It
     * replaces the content of R.id.container and adds the transaction to the back stack without a
     * name.
     */
    private fun openOptionCalculator(strikePrice: Double, symbol: String, segment: Int, instrumentId: Long, displayName: String) {
        val bundle = Bundle()
        bundle.putDouble(
            "StrikePrice",
            strikePrice
        )
        bundle.putString(
            "navigationScreenName",
            OptionChainFragment::class.java.name
        )

        bundle.putString(
            "SYMBOL",
            symbol
        )

        bundle.putString(
            AppConfig.socketUrlEndpoint.prefKey,
            ""
        )
        bundle.putDouble("LTP", 0.0)
        bundle.putInt("exchangeSegment", segment)
        bundle.putLong("exchangeInstrumentID", instrumentId)
        val fragment: Fragment = OptionChainFragment()
        fragment.arguments = bundle
        val fragmentManager: FragmentManager =
            (context as MainActivity).supportFragmentManager
        val fragmentTransaction: FragmentTransaction =
            fragmentManager.beginTransaction()
        // The transaction is tagged with the scrip search's class name even though the
        // fragment added is `OptionChainFragment`. Lookups by that tag find this fragment.
        fragmentTransaction.replace(
            R.id.container,
            fragment,
            AddScriptContractFragment::class.java.name
        ) //give your fragment container id in first parameter
        fragmentTransaction.addToBackStack(null)
        fragmentTransaction.commit()

    }


    /**
     * Starts login with request code 10, so the result comes back to the hosting activity's
     * onActivityResult. For that, context must be an Activity.
     */
    private fun openLogin(bundle: Bundle) {
        val intent = Intent(context, LoginActivity::class.java)
        intent.putExtras(bundle)
        (context as Activity).startActivityForResult(intent, 10)
    }


    /**
     * The three dialog helpers differ only in their message string. Each shows a message dialog
     * whose close button dismisses it.
     */
    private fun showSegmentNotAssigned() {
        val view: View = DialogHelper.createMessageDialogView(
            context!!,
            context.resources.getString(R.string.this_exchange_segment_not_assign_to_you), "", "",
            8, 8
        )
        val dialog = DialogHelper.showViewDialog(context, false, view)
        val btnClose: IconTextView = view.findViewById<IconTextView>(ViewIds.btnClose)
        btnClose.setOnClickListener { view1: View? -> dialog.dismiss() }
    }

    private fun showSpotNotTradable() {
        val view: View = DialogHelper.createMessageDialogView(
            context!!,
            context.resources.getString(R.string.spot_instruments_are_not_tradable), "", "",
            8, 8
        )
        val dialog = DialogHelper.showViewDialog(context, false, view)
        val btnClose: IconTextView = view.findViewById<IconTextView>(ViewIds.btnClose)
        btnClose.setOnClickListener { view1: View? -> dialog.dismiss() }
    }

    private fun showSpreadNotTradable() {
        val view: View = DialogHelper.createMessageDialogView(
            context!!,
            context.resources.getString(R.string.spread_instruments_are_not_tradable), "", "",
            8, 8
        )
        val dialog = DialogHelper.showViewDialog(context, false, view)
        val btnClose: IconTextView = view.findViewById<IconTextView>(ViewIds.btnClose)
        btnClose.setOnClickListener { view1: View? -> dialog.dismiss() }
    }


    /**
     * Counts the current list, so after updateList the count follows the new list.
     */
    override fun getItemCount(): Int {
        return instruments.size
    }

    /** Unmarks every shown row (the Spread category keeps the list and drops the marks). */
    fun clearSelection() {
        // The marks live on the instruments themselves, so every row must rebind to drop its
        // color, and notifyDataSetChanged makes them all rebind.
        instruments.forEach { it.isSelected = false }
        notifyDataSetChanged()
    }

    /** Rows of the option and future calculators (screens 38 and 39) act on viewModel.scripLimit; nothing else to keep. */
    fun setOptionCalculator(isOptionCalculator: Boolean) {}

    fun setFutureCalculator(isFutureCalculator: Boolean) {}

    /**
     * Replaces both lists and rebinds every row. selectedPosition and container keep their old
     * values.
     */
    fun updateList(
        searchInstrumentList: List<SearchInstrumentResponse>,
        searchInstrumentListOrg: List<SearchInstrumentResponse>
    ) {
        instruments = searchInstrumentList
        originalInstruments = searchInstrumentListOrg
        notifyDataSetChanged()
    }

    /**
     * Saves the tapped scrip. A non-guest adds a group symbol after clearing the cached
     * instruments, and a guest adds only the ScripInfo with the formatted expiry.
     */
    private fun addInstrument(
        userId: String,
        lastSyncTime: Long,
        searchInstrumentResponse: SearchInstrumentResponse,
        clientId: String?,
        timeStamp: Long
    ) {

        val scripInfo = ScripInfo(
            0,
            lastSyncTime,
            searchInstrumentResponse.instrumentID,
            searchInstrumentResponse.exchangeSegment,
            searchInstrumentResponse.exchangeInstrumentID,
            searchInstrumentResponse.displayName,
            timeStamp
        )
        if (viewModel.isNotGuest()) {
            // formatExpiry must return a value here or this line throws. clientId must also parse
            // as a day for the comparison below.
            val activationDate = PriceFormatter.formatExpiry(searchInstrumentResponse.contractExpiration)!!
            val date = DateUtils2.parseIsoDay(activationDate)

            // The expiry is the earlier of the two days. Because before is strict, equal days keep
            // clientId.
            val expDate = if (date.before(DateUtils2.parseIsoDay(clientId!!)))
                activationDate
            else
                clientId

            val instrument = AddGroupSymbol(
                searchInstrumentResponse.exchangeSegment,
                searchInstrumentResponse.exchangeInstrumentID,
                viewModel.dataManager.getClientId(),
                userId,
                "MobileAndroid",
                activationDate,
                expDate
            )
            // The cached instruments are cleared only when the list holds something, and always
            // before the symbol is added.
            if (!AppConfig.socketUrlEndpoint.cachedInstruments.isNullOrEmpty()) {
                AppConfig.socketUrlEndpoint.cachedInstruments.clear()
            }
            viewModel.addSymbolIfNotInGroup(instrument, scripInfo)
        } else {
            viewModel.addScripIfNotInGroup(
                scripInfo,
                userId,
                PriceFormatter.formatExpiry(searchInstrumentResponse.contractExpiration)
            )
        }
    }

}

/** The elements in a new java.util.ArrayList (toList() of one element is an immutable singleton list). */
private fun <T> List<T>.toArrayList(): ArrayList<T> = ArrayList(this)
