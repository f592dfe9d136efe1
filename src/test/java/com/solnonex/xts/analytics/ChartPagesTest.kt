/*
 * Checks the two web chart activities when they are started with the extras a watchlist sends.
 * watchlistIntent logs in, fetches instrument 2885 on segment 1 through the data manager, and
 * packs its instrument and first quote into the intent. Each test builds the activity directly and
 * inspects its WebView's shadow: the loaded URL, the object registered as tradingViewMessage and,
 * for ChartIQ, the script evaluated after the page finishes. The last test follows Buy into
 * MainActivity's order form and checks that a CHARTSOURCE of 900 hides both trade buttons.
 */
package com.solnonex.xts.analytics

import android.content.Intent
import android.view.View
import android.webkit.WebView
import com.solnonex.xts.data.models.search.Instrument
import com.solnonex.xts.host.Phone
import com.solnonex.xts.view.chartIQ.ChartIQActivity
import com.solnonex.xts.view.main.MainActivity
import com.solnonex.xts.view.tradingView.TradingViewActivity
import com.ssbpl.xts.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.MarketDataViewModel
import unnamed.PlaceOrderFragment

/**
 * The web charts a client opens from the watchlist: the page the app asks for, and the page's "tradingViewMessage"
 * bridge answering its history request with the stub server's bars for that instrument.
 */
@RunWith(RobolectricTestRunner::class)
class ChartPagesTest {

    @Before
    fun boot() {
        Phone.boot()
    }

    @After
    fun stop() = Phone.shutdown()

    private fun watchlistIntent(type: Class<*>): Intent {
        // Login comes first so the data manager has a session for the details call; blockingFirst
        // waits for the first emission, and the !! fails the test if the call returns null.
        val main = Phone.login() as MainActivity
        // Segment 1 with id 2885 is the pair put into the extras below; the tests expect it to
        // appear as NSECM 2885 on the pages.
        val reliance = main.viewModel.dataManager.fetchDetails(arrayListOf(Instrument(1, "2885")))!!.blockingFirst()
        // As WatchListFragment.openTradingView / openChartIQ start a tradable scrip's chart.
        return Intent(RuntimeEnvironment.getApplication(), type).putExtra("CHARTSOURCE", 200)
            .putExtra("InstrumentByIdResponse", reliance.instrument[0]).putExtra("MarketDataQuotesResponse", reliance.marketDataQuotes!!.listQuotes[0])
            .putExtra("exchangeInstrumentID", 2885L).putExtra("exchangeSegment", 1)
    }

    @Test
    fun theTradingViewPageNamesTheInstrumentAndReadsItsBarsThroughTheBridge() {
        val chart = Robolectric.buildActivity(TradingViewActivity::class.java, watchlistIntent(TradingViewActivity::class.java)).setup().get()
        val page = shadowOf(chart.findViewById<WebView>(R.id.webView))
        // The expected URL is the server's base URL with its trailing slash trimmed, then the path
        // and query, with symbol set to the displayName of the instrument passed in the intent.
        assertEquals(Phone.server.baseUrl().trimEnd('/') + "/charts/tradingview/?exchangeSegment=NSECM&exchangeInstrumentID=2885&symbol=" +
            chart.intent.getParcelableExtra<com.solnonex.xts.data.models.search.InstrumentByIdResponse>("InstrumentByIdResponse")!!.displayName,
            page.lastLoadedUrl)

        // The bridge must be the activity's chartViewModel itself, so the page's calls reach the
        // same view model the activity holds.
        val bridge = page.getJavascriptInterface("tradingViewMessage") as MarketDataViewModel
        assertSame(chart.chartViewModel, bridge)
        // The bars come back as one string. The check splits it on "|," as the bar separator and
        // expects more than 50 bars for 2885.
        val bars = bridge.getInitialOHLC("NSECM", "2885", "60", "0", "0")
        assertTrue(bars, bars.contains("\"exchangeInstrumentID\":\"2885\"") && bars.split("|,").size > 50)
    }

    @Test
    fun theChartIqPageIsToldTheInstrumentOnceItHasLoaded() {
        val chart = Robolectric.buildActivity(ChartIQActivity::class.java, watchlistIntent(ChartIQActivity::class.java)).setup().get()
        val web = chart.findViewById<WebView>(R.id.webView)
        val page = shadowOf(web)
        val url = Phone.server.baseUrl().trimEnd('/') + "/charts/chartiq/"
        assertEquals(url, page.lastLoadedUrl)
        assertSame(chart.chartViewModel, page.getJavascriptInterface("tradingViewMessage"))

        // A shadowed WebView loads nothing, so onPageFinished is called by hand; only then does
        // the activity evaluate the ChangeInstrument script read below.
        page.webViewClient.onPageFinished(web, url)
        val event = page.lastEvaluatedJavascript
        assertTrue(event, event.contains("ChangeInstrument") && event.contains("\"ExchangeSegment\" : \"NSECM\"") &&
            event.contains("\"ExchangeInstrumentID\" : \"2885\""))
    }

    @Test
    fun buyOnTheChartOpensTheOrderFormAndAnIndexChartOffersNoOrder() {
        val intent = watchlistIntent(TradingViewActivity::class.java)
        val chart = Robolectric.buildActivity(TradingViewActivity::class.java, intent).setup().get()
        chart.findViewById<View>(R.id.chart_iconBuy).performClick()
        // Started intents are drained until one targets MainActivity. generateSequence ends when
        // nextStartedActivity returns null, so first throws if no such intent was started.
        val order = generateSequence { shadowOf(chart).nextStartedActivity }.first { it.component?.className == MainActivity::class.java.name }
        assertEquals("BUY", order.getStringExtra("OrderType"))
        // The captured intent is started as is, so the order form opens with exactly the extras
        // the chart sent.
        val main = Phone.start(order).get() as MainActivity
        Phone.settle(20000) { main.supportFragmentManager.findFragmentById(R.id.container) is PlaceOrderFragment }
        val form = main.supportFragmentManager.findFragmentById(R.id.container)!!
        assertTrue(form is PlaceOrderFragment)
        assertEquals(2885L, form.requireArguments().getLong("exchangeInstrumentID"))
        assertEquals("NSECM", form.requireArguments().getString("exchangeSegmentString"))

        // CHARTSOURCE 900: an index, SPOT or spread series (WatchListFragment.openTradingView).
        val index = Robolectric.buildActivity(TradingViewActivity::class.java, Intent(intent).putExtra("CHARTSOURCE", 900)).setup().get()
        assertEquals(View.GONE, index.findViewById<View>(R.id.chart_iconBuy).visibility)
        assertEquals(View.GONE, index.findViewById<View>(R.id.chart_iconSell).visibility)
    }
}
