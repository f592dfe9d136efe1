/*
 * Shows a full-screen chart page in a WebView for one instrument and feeds it live quotes by
 * dispatching JavaScript events on the page's broadcast element. onCreate forces landscape and
 * calls readIntentExtras, which picks the instrument from the launching intent and subscribes it
 * on chartViewModel. It then configures the WebView and loads the chart URL; when that page
 * finishes loading, a ChangeInstrument event tells it which instrument to draw. Each
 * showMarketData call whose segment and instrument id match is turned into a StreamData event. Buy
 * and sell taps either restart MainActivity as a fresh task, show a dialog when the segment is
 * unavailable, or open LoginActivity for guests.
 */
package com.solnonex.xts.view.chartIQ

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import javax.inject.Inject
import android.webkit.ValueCallback
import android.webkit.WebView
import android.webkit.WebViewClient

import com.ssbpl.xts.R
import com.solnonex.xts.data.models.group.DetailsModel
import com.solnonex.xts.data.models.marketData.MarketData
import com.solnonex.xts.data.models.search.Instrument
import com.solnonex.xts.data.models.search.InstrumentByIdResponse
import com.solnonex.xts.ui.textView.IconTextView
import com.solnonex.xts.view.login.LoginActivity
import com.solnonex.xts.view.main.MainActivity

import org.json.JSONObject

import java.util.Calendar

import unnamed.AppConfig
import unnamed.BaseActivity
import unnamed.ChartIqBinding
import unnamed.DetailsView
import unnamed.DialogHelper
import io.reactivex.disposables.CompositeDisposable
import unnamed.AppLogger
import unnamed.MarketDataViewModel
import unnamed.PlaceOrderFragment
import unnamed.PriceFormatter
import unnamed.SessionConfig
import unnamed.ViewIds

/**
 * Acts as the DetailsView attached to chartViewModel, so market data and error callbacks arrive
 * here, and as the click listener for the four toolbar views.
 */
class ChartIQActivity : BaseActivity<ChartIqBinding, MarketDataViewModel>(), DetailsView, View.OnClickListener {
    @Inject
    lateinit var chartViewModel: MarketDataViewModel
    /**
     * Looks the binding up on the content view's first child on every access; the !! throws if
     * that child carries no data binding.
     */
    private val viewBinding get() = DataBindingUtil.findBinding<ChartIqBinding>(findViewById<ViewGroup>(android.R.id.content).getChildAt(0))!!
    private lateinit var chartDetails: DetailsModel
    /**
     * Stays 0 until readIntentExtras sets it; together with exchangeSegment it is the filter key
     * that showMarketData compares incoming quotes against.
     */
    private var exchangeInstrumentId: Long = 0
    private var exchangeSegment: Int = 0
    private var marketData: MarketData? = null
    /**
     * Assigned only by the CHARTSOURCE 100, 200, 300, 400, 500 and 700 branches. It stays
     * unassigned for 600, for unknown sources and when the intent has no extras.
     */
    private lateinit var instrumentData: InstrumentByIdResponse
    /**
     * Reused for each subscription and cleared first, so it holds exactly one instrument when
     * passed to subscribeInstruments.
     */
    private val instruments = arrayListOf<Instrument>()
    /**
     * Tracks which orientation the chartView toggle last requested. It starts false, matching the
     * landscape orientation forced in onCreate.
     */
    private var isPortrait = false

    @SuppressLint("SetJavaScriptEnabled", "SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // getViewModel returns the lateinit chartViewModel field, and only the shown code refers to it.
        // It must be assigned before this line runs, or it throws and is not caught.
        chartViewModel.attachView(this)
        // The first exception aborts the rest of this block and is only printed. For example, a
        // missing parcelable in readIntentExtras leaves the WebView unconfigured and no page
        // loaded.
        try {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            readIntentExtras()

            // JavaScript must be on for evaluateJavascript events and for the bridge added below.
            viewBinding.webView.settings?.javaScriptEnabled = true
            viewBinding.webView.settings?.allowFileAccessFromFileURLs = false
            viewBinding.webView.settings.domStorageEnabled = true
            // A fixed 100 percent text zoom keeps page text from scaling with the system font
            // size.
            viewBinding.webView.settings?.textZoom = 100
            val sharedPref = PreferenceManager.getDefaultSharedPreferences(this)
            // The preference is stored as a string. The !! throws on null and toInt throws on a
            // non-numeric value, and either is caught by the outer catch, which ends setup.
            val themeValue = sharedPref.getString(getString(R.string.theme_preference_key), getString(R.string.theme_preference_default_value))!!.toInt()
            // The same string is both loaded and used in onPageFinished to recognise the chart
            // page.
            var chartUrl = AppConfig.socketUrlEndpoint.baseUrl().plus("/charts/chartiq/")
            if (themeValue == 3) {
                chartUrl = AppConfig.socketUrlEndpoint.baseUrl().plus("/charts/chartiq/")
            }

            viewBinding.closeBtn.setOnClickListener(this)
            viewBinding.chartView.setOnClickListener(this)
            viewBinding.chartIconSell.setOnClickListener(this)
            viewBinding.chartIconBuy.setOnClickListener(this)

            // Exposes chartViewModel to page scripts under the name tradingViewMessage. On current
            // Android only its methods annotated with JavascriptInterface can be called from the
            // page.
            viewBinding.webView.addJavascriptInterface(chartViewModel, "tradingViewMessage")
            viewBinding.webView.webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    // A contains check, not equality, so the chart URL with an appended query or
                    // fragment still counts, while any other page leaves the buttons hidden.
                    if (url?.contains(chartUrl) == true) {
                        viewBinding.chartIconBuy.visibility = View.VISIBLE
                        viewBinding.chartIconSell.visibility = View.VISIBLE
                        viewBinding.chartView.visibility = View.VISIBLE
                        viewBinding.closeBtn.visibility = View.VISIBLE
                        // instrumentData is read when the page finishes loading, not when the
                        // client is built. With CHARTSOURCE 600 it is never assigned, and the
                        // instrument event is not sent.
                        if (!this@ChartIQActivity::instrumentData.isInitialized) return
                        val tickSize = instrumentData.tickSize
                        val instrumentType = instrumentData.instrumentType
                        val displayName = instrumentData.displayName
                        // This local shadows the exchangeSegment field. It holds the value
                        // converted by getExchangeSegmentSafe from the numeric segment's string
                        // form.
                        val exchangeSegment = SessionConfig.getExchangeSegmentSafe(instrumentData.exchangeSegment.toString())
                        val ciid = instrumentData.exchangeInstrumentID
                        val description = instrumentData.description
                        // The event body is built by string concatenation. Only displayName and
                        // description pass through escapeJs; the other values are inserted as they
                        // are. The result callback ignores the script's return value.
                        viewBinding.webView.evaluateJavascript(
                                "\n" + "                    document.getElementById('broadcast').dispatchEvent(" +
                                        "new CustomEvent(\"ChangeInstrument\", {\"detail\": " +
                                        "{\"eventName\" : \"2\"," +
                                        "\"data\" : { \"TickSize\" : \"" + tickSize +
                                        "\"," + "\"InstrumentType\" : \"" + instrumentType +
                                        "\",\"TradeSymbol\" : \"" + escapeJs(displayName) +
                                        "\", \"ExchangeSegment\" : \"" + exchangeSegment +
                                        "\",\"ExchangeInstrumentID\" : \"" + ciid +
                                        "\",\"Description\" : \"" + escapeJs(description) + "\"}}}));" +
                                        "\n                    ", ValueCallback<String> { }
                        )
                    }
                }
            }
            // This is a static switch, so it turns remote debugging on for every WebView in the
            // process, and only in debuggable builds.
            WebView.setWebContentsDebuggingEnabled((applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0)
            // The page is loaded last, so the client and the JavaScript bridge are in place before
            // any page events fire.
            viewBinding.webView.loadUrl(chartUrl)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    // Escapes a value for use inside a double-quoted JavaScript string
    private fun escapeJs(value: Any?): String {
        // JSONObject.quote wraps the text in double quotes and escapes quotes and backslashes; the
        // substring strips the outer pair. For a value of He said "hi", quote yields "He said
        // \"hi\"" and this returns He said \"hi\". A null value becomes the text null.
        val quoted = JSONObject.quote(value.toString())
        return quoted.substring(1, quoted.length - 1)
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onClick(v: View?) {
        // A null view matches no branch, so the tap is ignored.
        when (v?.id) {
            R.id.closeBtn -> {
                onBackPressed()
            }
            R.id.chartView -> {
                // Each tap flips the state. From the initial false, one tap requests portrait and
                // a second tap requests landscape again.
                if (!isPortrait) {
                    isPortrait = true
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                } else {
                    isPortrait = false
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                }
            }
            R.id.chart_iconBuy -> {
                // openBuyScreen dereferences instrumentData, so taps do nothing when it was never
                // assigned, for example with CHARTSOURCE 600.
                if (!::instrumentData.isInitialized) return
                openBuyScreen()
            }
            R.id.chart_iconSell -> {
                if (!::instrumentData.isInitialized) return
                openSellScreen()
            }
        }
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onBackPressed() {
        // If a PlaceOrderFragment is showing in the container, landscape is requested before the
        // back press is handled, so leaving the order form returns the chart to landscape.
        supportFragmentManager.findFragmentById(R.id.container)
                ?.let {
                    if (it is PlaceOrderFragment) {
                        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    }
                }
        super.onBackPressed()
    }


    /**
     * Requires instrumentData with a non-null exchangeInstrumentID and exchangeSegment. The !!
     * operators throw otherwise, and nothing here catches it.
     */
    fun openBuyScreen() {
        val bundle = Bundle()
        bundle.putLong("exchangeInstrumentID", instrumentData.exchangeInstrumentID!!)
        bundle.putInt("exchangeSegment", instrumentData.exchangeSegment!!)
        bundle.putString("OrderType", "BUY")
        bundle.putString("exchangeSegmentString",
                SessionConfig.getExchangeSegmentSafe(instrumentData.exchangeSegment.toString()).toString())
        bundle.putString("navigationScreenName", PlaceOrderFragment::class.java.name)
        if (chartViewModel.isNotGuest()) {
            if (SessionConfig.isExchangeSegmentAvailable(SessionConfig.getExchangeSegmentSafe(instrumentData.exchangeSegment.toString()).toString())!!) {
                val intent = Intent(this, MainActivity::class.java)
                // CLEAR_TASK with NEW_TASK discards the current task so MainActivity starts as its
                // root; finish() then closes this screen as well.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                intent.putExtras(bundle)
                startActivity(intent)
                finish()
            } else {
                showSegmentNotAssignedDialog()

            }
        } else {

            // Guests get the same order bundle passed to the login screen rather than a trade
            // screen.
            openLoginScreen(bundle)
        }
    }

    /**
     * Mirrors openBuyScreen step for step; only the OrderType value SELL differs.
     */
    fun openSellScreen() {
        val bundle = Bundle()
        bundle.putLong("exchangeInstrumentID", instrumentData.exchangeInstrumentID!!)
        bundle.putInt("exchangeSegment", instrumentData.exchangeSegment!!)
        bundle.putString("OrderType", "SELL")
        bundle.putString("exchangeSegmentString",
                SessionConfig.getExchangeSegmentSafe(instrumentData.exchangeSegment!!.toString()).toString())
        bundle.putString("navigationScreenName", PlaceOrderFragment::class.java.name)
        if (chartViewModel.isNotGuest()) {
            if (SessionConfig.isExchangeSegmentAvailable(SessionConfig.getExchangeSegmentSafe(instrumentData.exchangeSegment!!.toString()).toString())!!) {
                val intent = Intent(this, MainActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                intent.putExtras(bundle)
                startActivity(intent)
                finish()
            } else {
                showSegmentNotAssignedDialog()
            }
        } else {
            openLoginScreen(bundle)
        }
    }

    /**
     * Runs only when the intent has extras. Without extras nothing is subscribed and the id and
     * segment stay 0.
     */
    fun readIntentExtras() {
        if (intent.extras != null) {
            // A missing extra defaults to 100. A value matching no branch, such as 800, still
            // subscribes, but with segment 0 and id 0.
            val chartSource = intent.getIntExtra("CHARTSOURCE", 100)
            when (chartSource) {
                200, 300, 400, 500, 700 -> {
                    // The !! throws if the parcelable is absent, which aborts onCreate's setup
                    // through its catch. marketData is read but not used anywhere in this class.
                    instrumentData = intent.getParcelableExtra<InstrumentByIdResponse>("InstrumentByIdResponse")!!
                    marketData = intent.getParcelableExtra("MarketDataQuotesResponse")
                    exchangeInstrumentId = intent.getLongExtra("exchangeInstrumentID", 0)
                    exchangeSegment = intent.getIntExtra("exchangeSegment", 0)
                }
                100 -> {
                    // Only the first instrument in the details is used. An empty list throws here
                    // and is caught in onCreate.
                    chartDetails = intent.getParcelableExtra("ChartDetails")!!
                    exchangeInstrumentId = chartDetails.instrument[0].exchangeInstrumentID!!
                    exchangeSegment = chartDetails.instrument[0].exchangeSegment!!
                    instrumentData = chartDetails.instrument[0]
                }
                600 -> {
                    exchangeInstrumentId = intent.getLongExtra("exchangeInstrumentID", 0)
                    exchangeSegment = intent.getIntExtra("exchangeSegment", 0)

                }
            }
            // Subscription happens after every branch, so the id and segment it uses are whatever
            // that branch set.
            instruments.clear()
            instruments.add(Instrument(exchangeSegment, exchangeInstrumentId.toString()))
            chartViewModel.subscribeInstruments(instruments)
            // The segment and instrument id are also stored on the view model as strings.
            chartViewModel.sessionKey = exchangeSegment.toString()
            chartViewModel.instrumentKey = exchangeInstrumentId.toString()
        }


    }

    override fun showMarketData(marketData: MarketData) {
        try {
            // Quotes for any other instrument are ignored, so only the subscribed pair reaches the
            // chart.
            if ((exchangeSegment == marketData.exchangeSegment) && (exchangeInstrumentId == marketData.exchangeInstrumentID)) {
                // instrumentData is read without an isInitialized check. If it was never assigned,
                // the read throws and the catch below drops the update.
                val updatedTime = PriceFormatter.parseTradeTime(marketData.touchline.lastTradedTime.toString(), instrumentData.exchangeSegment!!)
                val calendar = Calendar.getInstance()
                calendar.time = updatedTime
                // Shifts the parsed trade time forward 5 hours 30 minutes before converting it to
                // epoch milliseconds. A parsed 09:15 is sent as 14:45.
                calendar.add(Calendar.HOUR, 5)
                calendar.add(Calendar.MINUTE, 30)
                val time = calendar.timeInMillis
                val ltp = marketData.touchline.lastTradedPrice
                val open = marketData.touchline.open
                val high = marketData.touchline.high
                val low = marketData.touchline.low
                val volume = marketData.touchline.totalTradedQuantity
                val exchangeSegment = SessionConfig.getExchangeSegmentSafe(instrumentData.exchangeSegment.toString())
                val ciid = instrumentData.exchangeInstrumentID
                // A compressionValue that is not an integer, for example an empty string, sends
                // the full open, high, low and close. A value like 5 parses and takes the else
                // branch.
                if (chartViewModel.compressionValue.toIntOrNull() == null) {
                    // Time is written as a bare JSON number, while prices, volume and ids are
                    // written as quoted strings.
                    viewBinding.webView.evaluateJavascript(
                            "\n" + "                    document.getElementById('broadcast')" + ".dispatchEvent" + "(new CustomEvent(\"StreamData\", {\"detail\": " + "{\"eventName\" : \"3\", " + "\"data\" : {\"Time\" : " + time
                                    + ", \"Open\" : \"" + open + "\", \"High\" : \"" + high + "\",\"Low\" : \"" + low + "\", \"Close\" : \"" + ltp + "\", \"Volume\" : \"" + volume + "\",  \"ExchangeSegment\" : \"" + exchangeSegment + "\"," + "  \"ExchangeInstrumentID\" : \"" + ciid + "\"}}}));" + "\n                    ",
                            ValueCallback<String> { }
                    )
                } else {
                    // All four price fields carry the last traded price, so each update is sent as
                    // a single-price point rather than the session's open, high and low.
                    viewBinding.webView.evaluateJavascript(
                            "\n" + "                    document.getElementById('broadcast')" + ".dispatchEvent" + "(new CustomEvent(\"StreamData\", {\"detail\": " + "{\"eventName\" : \"3\", " + "\"data\" : {\"Time\" : " + time
                                    + ", \"Open\" : \"" + ltp + "\", \"High\" : \"" + ltp + "\",\"Low\" : \"" + ltp + "\", \"Close\" : \"" + ltp + "\", \"Volume\" : \"" + volume + "\"," + "  \"ExchangeSegment\" : \"" + exchangeSegment + "\"," + "  \"ExchangeInstrumentID\" : \"" + ciid + "\"}}}));" + "\n                    ",
                            ValueCallback<String> { }
                    )
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun showDetails(detailsModel: DetailsModel) {

    }

    override fun onRestart() {
        super.onRestart()
        AppLogger.debug("DetailActivity onRestart on TradingViewActivity")
        // Order matters here: enums load first, then the order stream, observing and socket
        // connection start, and only after that the data is fetched again.
        chartViewModel.loadEnums()
        chartViewModel.dataManager.startOrderStream()
        chartViewModel.dataManager.startObserving()
        chartViewModel.dataManager.connect()
        // A new CompositeDisposable is needed because onStop cleared the previous one. Restarting the
        // sockets and fetching again restores the live stream after returning.
        chartViewModel.disposables = CompositeDisposable()
        chartViewModel.fetchMarketData()
    }

    override fun onStop() {
        super.onStop()
        // Subscriptions are cleared on every stop, but the sockets are shut only when the app is
        // not in the foreground. Moving to another screen of the app keeps them connected.
        chartViewModel.disposables.clear()
        AppLogger.debug("DetailActivity onStop on TradingViewActivity")
        if (!isAppInForeground(this)) {
            chartViewModel.dataManager.stopOrderStream()
            chartViewModel.dataManager.stopObserving()
            chartViewModel.dataManager.disconnect()
        }
    }

    /**
     * Holds the dialog it should close, so the dialog's close view can dismiss it without reaching
     * back into the activity.
     */
    private class DismissDialogListener(private val dialog: AlertDialog) :
            View.OnClickListener {

        override fun onClick(view: View?) {
            dialog.dismiss()
        }
    }

    /**
     * Builds the message view first and shows it as a dialog. Then it wires that view's close
     * control, found by ViewIds.btnClose, to dismiss the dialog.
     */
    private fun showSegmentNotAssignedDialog() {
        val message = resources.getString(R.string.this_exchange_segment_not_assign_to_you)
        val btnMsg = getString(R.string.btnOk)
        val dialogView = DialogHelper.createMessageDialogView(this, message, btnMsg, "", 8, 8)
        val dialog = DialogHelper.showViewDialog(this, false, dialogView)
        dialogView.findViewById<IconTextView>(ViewIds.btnClose).setOnClickListener(DismissDialogListener(dialog))
    }

    override fun getBindingVariable() = 113

    override fun getLayoutId() = R.layout.activity_full_chart_iq
    override fun showError(message: String) {
    }

    override fun showErrorWithTitle(message: String, code: String) {
        when (code) {
            "e-ohlc-0001" -> {

            }
        }
    }

    override fun getViewModel(): MarketDataViewModel {
        return chartViewModel

    }
    /**
     * Request code 10 tags the login result. The extras carry the instrument, segment and order
     * side built by the buy or sell method.
     */
    fun openLoginScreen(bundle: Bundle) {
        val intent = Intent(this, LoginActivity::class.java)
        intent.putExtras(bundle)
        startActivityForResult(intent, 10)
    }

}
