/*
 * Each test logs in through @Before and then drives one market view model directly, recording what
 * it reports through an anonymous view or listener. logIn builds MainActivity without starting it,
 * lets Dagger inject it, and takes its data manager and scheduler provider. The PIN login runs
 * through a LoginViewModel on those, and setup waits until the user type is the logged-in code and
 * the news category for "1" is set. The waits in the tests poll the recorded values, so a listener
 * that is never called leaves the following assertion failing. shutdown ends the data manager's
 * streams before the phone shuts down.
 */
package unnamed

import com.solnonex.xts.data.models.auth.DeviceInfo
import com.solnonex.xts.data.models.auth.LoginWithPin
import com.solnonex.xts.data.models.marketData.MarketData
import com.solnonex.xts.data.models.news.NewsListItem
import com.solnonex.xts.host.Phone
import com.solnonex.xts.view.main.MainActivity
import dagger.android.AndroidInjection
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The market jobs through the view models the market screens' modules create, on the app's own data
 * manager (the one Dagger gives MainActivity) after the app's PIN login, against the stub server:
 * index detail with its live ticks, sectors and the news socket event. The overview's exchange status,
 * index quotes and news, through the screens, are MarketScreensTest's.
 */
@RunWith(RobolectricTestRunner::class)
class MarketJobsTest {

    private lateinit var dataManager: MarketDataService
    private lateinit var schedulers: SchedulerProvider

    @Before
    fun logIn() {
        Phone.boot()
        // get() returns the activity without running its lifecycle. AndroidInjection fills its
        // view model, so the data manager used here is the app's own.
        val main = Robolectric.buildActivity(MainActivity::class.java).get()
        AndroidInjection.inject(main)
        dataManager = main.viewModel.dataManager
        schedulers = main.viewModel.schedulerProvider
        LoginViewModel(dataManager, schedulers).loginWithPin(LoginWithPin("MobileAndroid", "PINUSER", "MOBILE", "123456",
            DeviceInfo("Android", "", "", "1.1.0"), "", "", "", "Test@123", "1.1.0"))
        // Both the login user type and SessionConfig's news category for "1" must be set before
        // any test starts.
        Phone.settle { dataManager.getUserType() == MarketDataService.UserType.USER_TYPE_LOGIN.code && SessionConfig.getNewsCategory("1") != null }
    }

    @After
    fun shutdown() {
        // Streams are ended on this data manager before the phone shuts down.
        Phone.endStreams(dataManager)
        Phone.shutdown()
    }

    @Test
    fun indexDetailListsConstituentsCountsThemAndTicks() {
        var counts = IntArray(0)
        val ticks = ArrayList<MarketData>()
        var loaded = false
        val detail = DetailIndicesViewModel(dataManager, schedulers)
        detail.attachView(object : DetailIndicesView {
            override fun updateCounts(advances: Int, declines: Int, unchanged: Int) { counts = intArrayOf(advances, declines, unchanged) }
            override fun refreshData() { loaded = true }
            override fun onMarketData(data: MarketData) { ticks.add(data) }
            override fun showNoData() {}
            override fun showError(message: String) {}
            override fun handleError(message: String, errorCode: String) {}
        })
        // Each emission of marketData is passed back to setMarketDataList, so the view model's
        // list follows its own live data.
        detail.marketData().observeForever { detail.setMarketDataList(it) }
        detail.start()
        detail.fetchMarketData("NIFTY 50")
        // Waits for the constituents to load and for at least one live tick.
        Phone.settle(15000) { loaded && ticks.isNotEmpty() }

        val names = detail.getGroupData().instrument.map { PriceFormatter.getSymbolName(it) }
        assertTrue(names.toString(), names.any { it.startsWith("RELIANCE") })
        // Every constituent counts once as an advance, a decline or unchanged, so the three counts
        // sum to the number of constituents.
        assertEquals(names.size, counts.sum())
        val ids = detail.getGroupData().instrument.map { it.exchangeInstrumentID }
        // Ticks arrive only for instruments in the NIFTY 50 group.
        assertTrue(ticks.all { it.exchangeInstrumentID in ids })
    }

    @Test
    fun sectorsAreTheExchangeIndices() {
        val segment = ArrayList<MarketData>()
        val sectors = MarketWatchViewModel(dataManager, schedulers)
        sectors.attachView(object : MarketDataListener {
            override fun onSegmentData(flag: Boolean, segmentID: Int, marketDataList: ArrayList<MarketData>) { segment.addAll(marketDataList) }
            override fun onMarketData(marketData: MarketData) {}
            override fun onError(errorMessage: String) {}
            override fun onErrorWithCode(errorMessage: String, errorCode: String) {}
        })
        // Every onSegmentData batch is appended to segment, and the wait ends at the first
        // non-empty one.
        sectors.loadIndexQuotes(false, 1)
        Phone.settle { segment.isNotEmpty() }
        assertTrue(segment.any { it.indexName == "NIFTY BANK" && it.touchline.lastTradedPrice > 0 })
    }

    /** The news event on the interactive stream reaches the news list (the news pages themselves: MarketScreensTest). */
    @Test
    fun theNewsEventReachesTheNewsList() {
        val rss = NewsViewModel(dataManager, schedulers)
        val pushed = ArrayList<NewsListItem>()
        rss.attachView(object : NewsItemListener {
            override fun onNewsItemSelected(item: NewsListItem) { pushed.add(item) }
            override fun onSymbolSelected(symbol: String) {}
            override fun onSymbolPairSelected(symbol1: String, symbol2: String) {}
            override fun onPositionSelected(position: Int) {}
        })
        // loadSelectedNews is the request the interactive news event's delivery to the listener is
        // checked against.
        rss.loadSelectedNews()
        // The desk publishes until the app's interactive socket (opened at login) has joined and passes it on;
        // a slow machine may take a reconnect (5 s, then every 3 s) before it has.
        repeat(30) {
            // A news item is published only while nothing has arrived, for up to 30 rounds of
            // about 1 s each. The same item 1 is published each time.
            if (pushed.isEmpty()) Phone.server.publishNews(1, "Rates on hold", "The central bank kept rates unchanged.")
            Phone.settle(1000) { pushed.isNotEmpty() }
        }

        // The failure message lists the interactive streams the server holds for PINUSER.
        assertEquals("the news event on the stream (interactive streams open: ${Phone.server.streams("PINUSER")})",
            "Rates on hold", pushed.firstOrNull()?.title)
    }
}
