/*
 * Shows a web chart for one instrument chosen by the launching screen's extras, and feeds it live
 * prices. onCreate reads the extras and subscribes the view model to that single instrument. It
 * then exposes the view model to the page as a JavaScript bridge and loads chartUrl. Each market
 * data update arrives in showMarketData, which drops ticks for other instruments and pushes the
 * rest into the page as a script-dispatched event. Buy and sell hand the instrument to the order
 * screen through openOrder.
 */
package com.solnonex.xts.view.tradingView

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.databinding.DataBindingUtil
import com.ssbpl.xts.R
import com.solnonex.xts.data.models.group.DetailsModel
import com.solnonex.xts.data.models.marketData.MarketData
import com.solnonex.xts.data.models.search.Instrument
import com.solnonex.xts.data.models.search.InstrumentByIdResponse
import com.solnonex.xts.view.main.MainActivity
import unnamed.BaseActivity
import unnamed.ChartIqBinding
import unnamed.DetailsView
import unnamed.MarketDataViewModel
import unnamed.SessionConfig
import unnamed.AppConfig
import unnamed.PlaceOrderFragment
import javax.inject.Inject

/**
 * The TradingView chart the watchlist, order book, trade book, GTT book and market overview open (chart style 3):
 * the chart page <base>/charts/tradingview/ reads its history through the "tradingViewMessage" bridge
 * (MarketDataViewModel.getInitialOHLC) and gets live ticks as StreamData events. CHARTSOURCE 200 is a tradable
 * instrument (buy and sell open the order screen); 900 an index, SPOT or spread series (no buy or sell).
 */
class TradingViewActivity : BaseActivity<ChartIqBinding, MarketDataViewModel>(), DetailsView, View.OnClickListener {

    /**
     * Injected through the activity's AndroidInjector; being lateinit, it throws if read before
     * injection, so onCreate touches it only after super.onCreate.
     */
    @Inject
    lateinit var chartViewModel: MarketDataViewModel
    /**
     * Found anew on every read from the first child of the content frame; the !! throws if that
     * view carries no data binding, so it is usable only once the layout is in place.
     */
    private val viewBinding get() = DataBindingUtil.findBinding<ChartIqBinding>(findViewById<ViewGroup>(android.R.id.content).getChildAt(0))!!
    private lateinit var instrumentData: InstrumentByIdResponse
    private var exchangeInstrumentId: Long = 0
    private var exchangeSegment: Int = 0

    override fun getLayoutId() = R.layout.activity_trading_view

    override fun getBindingVariable() = 114

    override fun getViewModel() = chartViewModel

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        chartViewModel.attachView(this)
        // The launcher must pass this parcelable; without it the !! throws and the activity cannot
        // start.
        instrumentData = intent.getParcelableExtra("InstrumentByIdResponse")!!
        // A missing id or segment extra falls back to 0 and is used as is in the subscription and
        // the URL.
        exchangeInstrumentId = intent.getLongExtra("exchangeInstrumentID", 0)
        exchangeSegment = intent.getIntExtra("exchangeSegment", 0)
        // A missing CHARTSOURCE counts as 200 and so as tradable; 900, or any value other than
        // 200, hides buy and sell.
        val tradable = intent.getIntExtra("CHARTSOURCE", 200) == 200
        viewBinding.chartIconBuy.visibility = if (tradable) View.VISIBLE else View.GONE
        viewBinding.chartIconSell.visibility = if (tradable) View.VISIBLE else View.GONE
        // Listeners are set even on hidden icons; a GONE view gets no taps, so openOrder is
        // reachable only when tradable.
        viewBinding.chartIconBuy.setOnClickListener(this)
        viewBinding.chartIconSell.setOnClickListener(this)
        viewBinding.closeBtn.setOnClickListener(this)

        chartViewModel.sessionKey = exchangeSegment.toString()
        chartViewModel.instrumentKey = exchangeInstrumentId.toString()
        // Subscribes to just this instrument, with its id as a string: segment 1 and id 22 become
        // Instrument(1, "22").
        chartViewModel.subscribeInstruments(arrayListOf(Instrument(exchangeSegment, exchangeInstrumentId.toString())))

        viewBinding.webView.settings.javaScriptEnabled = true
        viewBinding.webView.settings.domStorageEnabled = true
        // Exposes the view model to the page as window.tradingViewMessage, where only its
        // @JavascriptInterface methods are callable; it is added before loadUrl because an
        // interface takes effect on the next page load.
        viewBinding.webView.addJavascriptInterface(chartViewModel, "tradingViewMessage")
        // A plain WebViewClient keeps navigations inside this WebView instead of handing them to a
        // browser.
        viewBinding.webView.webViewClient = WebViewClient()
        viewBinding.webView.loadUrl(chartUrl())
    }

    /** The chart page with the instrument it opens on. */
    fun chartUrl(): String = AppConfig.socketUrlEndpoint.baseUrl() + "/charts/tradingview/?exchangeSegment=" +
            SessionConfig.getExchangeSegmentSafe(exchangeSegment.toString()) + "&exchangeInstrumentID=" + exchangeInstrumentId +
            "&symbol=" + instrumentData.displayName

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.closeBtn -> onBackPressed()
            R.id.chart_iconBuy -> openOrder("BUY")
            R.id.chart_iconSell -> openOrder("SELL")
        }
    }

    /**
     * As the other charts do: the order screen opens in MainActivity, or login first for a guest.
     */
    private fun openOrder(orderType: String) {
        val bundle = Bundle()
        bundle.putLong("exchangeInstrumentID", exchangeInstrumentId)
        bundle.putInt("exchangeSegment", exchangeSegment)
        bundle.putString("OrderType", orderType)
        bundle.putString("exchangeSegmentString", SessionConfig.getExchangeSegmentSafe(exchangeSegment.toString()))
        bundle.putString("navigationScreenName", PlaceOrderFragment::class.java.name)
        // A signed-in user gets MainActivity in a fresh task with the old one cleared; a guest
        // gets LoginActivity by class name with the same extras.
        val intent = if (chartViewModel.isNotGuest()) Intent(this, MainActivity::class.java)
            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        else Intent().setClassName(this, "com.solnonex.xts.view.login.LoginActivity")
        intent.putExtras(bundle)
        startActivity(intent)
        // Only the signed-in path finishes the chart, so a guest can come back to it from login.
        if (chartViewModel.isNotGuest()) finish()
    }

    override fun showMarketData(marketData: MarketData) {
        // Both segment and instrument id must match; ticks for other subscriptions are dropped.
        if (marketData.exchangeSegment != exchangeSegment || marketData.exchangeInstrumentID != exchangeInstrumentId) return
        val t = marketData.touchline
        // Time is the device clock at arrival, not a time from the tick, and Close carries the
        // last traded price. All values go as quoted strings, so an open of 101.5 is sent as
        // "101.5". The script's result is not read.
        viewBinding.webView.evaluateJavascript("document.getElementById('broadcast').dispatchEvent(new CustomEvent(\"StreamData\", " +
                "{\"detail\": {\"eventName\" : \"3\", \"data\" : {\"Time\" : " + System.currentTimeMillis() + ", \"Open\" : \"" + t.open +
                "\", \"High\" : \"" + t.high + "\", \"Low\" : \"" + t.low + "\", \"Close\" : \"" + t.lastTradedPrice + "\", \"Volume\" : \"" +
                t.totalTradedQuantity + "\"}}}));", null)
    }

    /**
     * Details and errors are not shown on this screen.
     */
    override fun showDetails(detailsResponse: DetailsModel) {}

    override fun showError(error: String) {}

    override fun showErrorWithTitle(title: String, description: String) {}
}
