/*
 * Shows a live quote for the one instrument named by its arguments. onViewCreated reads the
 * segment and instrument ID, swaps the activity's main toolbar for the quote toolbar, and puts
 * that single instrument into the view model's list before asking it for market data and details.
 * Replies come back through the InstrumentDetailsListener callbacks. showDetails keeps the first
 * instrument so later prices use its decimal places, then sends the first quote through
 * onMarketData. onMarketData is also the handler for feed ticks, so the screen has a single
 * rendering path. onDestroyView swaps the toolbars back, and the Buy, Sell, Ladder and Fundamental
 * actions pass the same segment and ID to the next screen.
 */
package unnamed

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.ssbpl.xts.R
import com.solnonex.xts.data.models.group.DetailsModel
import com.solnonex.xts.data.models.marketData.MarketData
import com.solnonex.xts.data.models.optionChain.InstrumentIndex
import com.solnonex.xts.data.models.search.Instrument
import com.solnonex.xts.data.models.search.InstrumentByIdResponse
import com.solnonex.xts.data.models.search.InstrumentLiveData
import com.solnonex.xts.view.main.MainActivity
import javax.inject.Inject

/**
 * The quote of one instrument, opened from a watchlist row (arguments exchangeSegment,
 * exchangeInstrumentID, companyName, ISIN): its last price and change in the app bar, open, high,
 * low and close, five levels of market depth with the total buy and sell quantities, volume,
 * average price, price band and times, kept live by the feed. Buy and Sell open the order form,
 * Ladder the ladder, Fundamental the company's fundamentals.
 */
open class WatchListDetailsFragment : BaseFragment<QuotesFragmentBinding, InstrumentDetailViewModel>(),
    InstrumentDetailsListener {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Set only in createViewModel, and onViewCreated reads it. If it is read before
     * createViewModel has run, Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var quoteViewModel: InstrumentDetailViewModel
    /**
     * Null until showDetails supplies a first instrument. While it is null, onMarketData formats
     * prices with AppConfig.decimalPlaces.
     */
    private var instrument: InstrumentByIdResponse? = null
    /**
     * Both identify this screen's instrument and stay 0 until onViewCreated reads the arguments.
     * onMarketData drops every tick whose pair does not match them.
     */
    private var exchangeSegment = 0
    private var exchangeInstrumentID = 0L

    override fun getBindingVariable(): Int = 91

    override fun getLayoutId(): Int = R.layout.fragment_quotes

    override fun createViewModel(): InstrumentDetailViewModel {
        // ViewModelProviders.of(this, …) scopes the instance to this fragment, so a recreated view
        // gets the same view model and the same instruments list.
        quoteViewModel = ViewModelProviders.of(this, viewModelFactory)[InstrumentDetailViewModel::class.java]
        return quoteViewModel
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireArguments throws IllegalStateException when the fragment has no arguments, so
        // this screen cannot open without a bundle.
        exchangeSegment = requireArguments().getInt("exchangeSegment")
        exchangeInstrumentID = requireArguments().getLong("exchangeInstrumentID")
        // Hides the main toolbar and shows the quote toolbar. The toolbar_* text views written
        // later live in that quote toolbar, and onDestroyView reverses this swap.
        activity?.findViewById<View>(R.id.constraintLayoutOfMainToolbar)?.visibility = View.GONE
        activity?.findViewById<View>(R.id.constraintLayoutOfCustomToolbar)?.visibility = View.VISIBLE
        // This title is provisional. showDetails replaces it with the instrument's display name
        // once details arrive.
        activity?.findViewById<TextView>(R.id.toolbar_ScripDisplayName)?.text = requireArguments().getString("companyName", "")
        quoteViewModel.attachView(this)
        // Clearing first keeps the list to exactly this instrument, even when the view is made
        // again over the same view model.
        quoteViewModel.instruments.clear()
        quoteViewModel.instruments.add(Instrument(exchangeSegment, exchangeInstrumentID.toString()))
        quoteViewModel.loadMarketData()
        quoteViewModel.loadInstrumentDetails()
        // The spinner is stopped at once. Only the details are reloaded here, and the market data
        // request is not repeated.
        getBinding().rootLayout.setOnRefreshListener {
            getBinding().rootLayout.isRefreshing = false
            quoteViewModel.loadInstrumentDetails()
        }
        getBinding().lbl_buy.setOnClickListener { openOrder("BUY") }
        getBinding().lbl_Sell.setOnClickListener { openOrder("SELL") }
        getBinding().lblLadder.setOnClickListener { openLadder() }
        getBinding().lblfundamental.setOnClickListener { openFundamentals() }
    }

    override fun onDestroyView() {
        // Undoes the toolbar swap from onViewCreated before the view goes away, so the screen
        // underneath finds the main toolbar again.
        activity?.findViewById<View>(R.id.constraintLayoutOfCustomToolbar)?.visibility = View.GONE
        activity?.findViewById<View>(R.id.constraintLayoutOfMainToolbar)?.visibility = View.VISIBLE
        super.onDestroyView()
    }

    override fun showDetails(details: DetailsModel) {
        // Only the first instrument is used. An empty list sets the field back to null, which
        // returns prices to the default decimal places.
        instrument = details.instrument.firstOrNull()
        instrument?.let {
            // Uses displayName when present and falls back to name when it is null.
            activity?.findViewById<TextView>(R.id.toolbar_ScripDisplayName)?.text = it.displayName ?: it.name
        }
        // The first quote goes through the same handler as live ticks, so it passes the same
        // segment and ID filter.
        details.marketDataQuotes?.listQuotes?.firstOrNull()?.let { onMarketData(it) }
    }

    override fun updateDetails(details: DetailsModel) {}

    /** Live ticks of this instrument refresh the quote; others are not this screen's. */
    override fun onMarketData(marketData: MarketData) {
        // For example, a tick for segment 2 reaching a screen opened with segment 1 is ignored,
        // even when the IDs are equal.
        if (marketData.exchangeSegment != exchangeSegment || marketData.exchangeInstrumentID != exchangeInstrumentID) return
        // The decimal count is passed to formatPrice as a Double. For example, decimalDisplace 2
        // becomes 2.0.
        val decimal = (instrument?.decimalDisplace ?: AppConfig.decimalPlaces).toDouble()
        fun price(value: Double) = PriceFormatter.formatPrice(value.toString(), decimal)
        val touchline = marketData.touchline
        val binding = getBinding()
        activity?.findViewById<TextView>(R.id.toolbar_LTP)?.text = price(touchline.lastTradedPrice)
        // Change in points is LTP minus close; for example, 105.5 − 100.0 gives 5.5 before
        // formatting. The percentage comes from the touchline's own percentChange, always at two
        // decimals and wrapped in parentheses.
        activity?.findViewById<TextView>(R.id.toolbar_priceInPoint)?.text = price(touchline.lastTradedPrice - touchline.close)
        activity?.findViewById<TextView>(R.id.toolbar_priceInPercent)?.text = "(" + PriceFormatter.formatPrice(touchline.percentChange.toString(), 2.0) + "%)"
        binding.txtOpenAmount.text = price(touchline.open)
        binding.txtHighAmount.text = price(touchline.high)
        binding.txtLowAmount.text = price(touchline.low)
        binding.txtCloseAmount.text = price(touchline.close)
        // Each array holds one column of the five depth rows, and index i is the same depth level
        // in all six arrays.
        val bidQty = arrayOf(binding.lblQtyMarketDepthValue, binding.lblQtyMarketDepthValue1, binding.lblQtyMarketDepthValue2, binding.lblQtyMarketDepthValue3, binding.lblQtyMarketDepthValue4)
        val bidPrice = arrayOf(binding.lblBidMarketDepthValue, binding.lblBidMarketDepthValue1, binding.lblBidMarketDepthValue2, binding.lblBidMarketDepthValue3, binding.lblBidMarketDepthValue4)
        val bidOrders = arrayOf(binding.lblTotalBidOrder0, binding.lblTotalBidOrder1, binding.lblTotalBidOrder2, binding.lblTotalBidOrder3, binding.lblTotalBidOrder4)
        val askPrice = arrayOf(binding.lblOfferMarketDepthValue, binding.lblOfferMarketDepthValue1, binding.lblOfferMarketDepthValue2, binding.lblOfferMarketDepthValue3, binding.lblOfferMarketDepthValue4)
        val askQty = arrayOf(binding.lblQtyMarketDepth1Value, binding.lblQtyMarketDepth1Value1, binding.lblQtyMarketDepth1Value2, binding.lblQtyMarketDepth1Value3, binding.lblQtyMarketDepth1Value4)
        val askOrders = arrayOf(binding.lblTotalAskOrder0, binding.lblTotalAskOrder1, binding.lblTotalAskOrder2, binding.lblTotalAskOrder3, binding.lblTotalAskOrder4)
        // getOrNull turns a missing level into null, so a book with fewer than five bids or asks
        // shows "-" in those rows instead of throwing.
        for (i in 0 until 5) {
            val bid = marketData.bids.getOrNull(i)
            bidQty[i].text = bid?.size?.toString() ?: "-"
            bidPrice[i].text = bid?.let { price(it.price) } ?: "-"
            bidOrders[i].text = bid?.totalOrders?.toString() ?: "-"
            val ask = marketData.asks.getOrNull(i)
            askQty[i].text = ask?.size?.toString() ?: "-"
            askPrice[i].text = ask?.let { price(it.price) } ?: "-"
            askOrders[i].text = ask?.totalOrders?.toString() ?: "-"
        }
        binding.totalBuyQty.text = touchline.totalBuyQuantity.toString()
        binding.totalSellQty.text = touchline.totalSellQuantity.toString()
        binding.lblVolumeValue.text = touchline.totalTradedQuantity.toString()
        binding.lblAvgTradeAmount.text = price(touchline.averageTradedPrice)
        binding.lastTradedQtyValue.text = touchline.lastTradedQunatity.toString()
        // The trade time is formatted according to the segment, by passing exchangeSegment along
        // with the raw value.
        binding.lblLastTradeTimeValue.text = PriceFormatter.formatDetail(touchline.lastTradedTime.toString(), exchangeSegment)
    }

    override fun onInstrumentLive(data: InstrumentLiveData) {}

    /**
     * Any error from the view model appears as a short toast. The screen's current values stay as
     * they are.
     */
    override fun onError(message: String) {
        showMessage(message)
    }

    override fun onOrderPlaced(title: String, orderId: Long, status: Int?) {}

    override fun onOrdersLoaded(list: ArrayList<InstrumentIndex>, s: String, status: Long) {}

    private fun showMessage(message: String) {
        android.widget.Toast.makeText(context, message, android.widget.Toast.LENGTH_SHORT).show()
    }

    /** The order form, as the watchlist row opens it. */
    private fun openOrder(orderType: String) {
        val bundle = Bundle()
        bundle.putLong("exchangeInstrumentID", exchangeInstrumentID)
        bundle.putInt("exchangeSegment", exchangeSegment)
        bundle.putString("OrderType", orderType)
        // The segment is also sent as text, taken from getExchangeSegmentSafe of the numeric code.
        bundle.putString("exchangeSegmentString", SessionConfig.getExchangeSegmentSafe(exchangeSegment.toString()))
        bundle.putInt("Auth_Qty", -1)
        bundle.putInt("usedQuantity", -1)
        // replace with addToBackStack means Back returns here. The replace also destroys this
        // view, so onDestroyView restores the main toolbar meanwhile.
        val fragment = PlaceOrderFragment()
        fragment.arguments = bundle
        (activity as MainActivity).supportFragmentManager.beginTransaction()
            .replace(R.id.container, fragment)
            .addToBackStack(null)
            .commit()
    }

    /** The company's fundamentals (news, peers, corporate actions, overview), by the name and ISIN the watchlist row gave. */
    private fun openFundamentals() {
        val fragment = FundamentalTabsFragment()
        // Copies every argument this screen received, such as companyName and ISIN, into a new
        // Bundle. Changes made by the fundamentals screen therefore do not touch this fragment's
        // arguments.
        fragment.arguments = Bundle(requireArguments())
        (activity as MainActivity).supportFragmentManager.beginTransaction()
            .replace(R.id.container, fragment)
            .addToBackStack(FundamentalTabsFragment::class.java.name)
            .commit()
    }

    /**
     * The ladder opens by class name through MainActivity.openScreen. Like the other actions, it
     * assumes MainActivity hosts this fragment, and the cast fails otherwise.
     */
    private fun openLadder() {
        val bundle = Bundle()
        bundle.putInt("LADDERSOURCE", 600)
        bundle.putLong("exchangeInstrumentID", exchangeInstrumentID)
        bundle.putInt("exchangeSegment", exchangeSegment)
        (activity as MainActivity).openScreen("unnamed.LadderFragment", bundle)
    }
}
