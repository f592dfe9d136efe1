package com.solnonex.xts.view.tradingView

import android.content.Intent
import com.solnonex.xts.App
import com.solnonex.xts.data.models.auth.DeviceInfo
import com.solnonex.xts.data.models.auth.LoginWithPinMember
import com.solnonex.xts.data.models.others.RequestEnums
import com.solnonex.xts.data.models.search.Instrument
import com.solnonex.xts.host.Phone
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
import unnamed.MarketDataService
import unnamed.SessionConfig

/**
 * The TradingView chart a client opens from the watchlist: the page the app asks for names the instrument, and the
 * page's "tradingViewMessage" bridge answers its history request with the stub server's bars for that instrument.
 */
@RunWith(RobolectricTestRunner::class)
class TradingViewActivityTest {

    @Before
    fun boot() {
        Phone.boot()
    }

    @After
    fun stop() = Phone.shutdown()

    @Test
    fun aClientsChartPageNamesTheInstrumentAndReadsItsBarsThroughTheBridge() {
        val app = RuntimeEnvironment.getApplication() as App
        // The splash's and the login screens' part until they are in the build: CLIENT1's session and the enums,
        // through the app's data manager.
        val idle = Robolectric.buildActivity(TradingViewActivity::class.java).get()
        app.activityInjector().inject(idle)
        val dm = idle.chartViewModel.dataManager
        val token = dm.loginWithPin("", LoginWithPinMember("MOBILE", "Test@123", "CLIENT1", "MobileAndroid", "123456", "1.1.0",
            DeviceInfo("Android", "", "", "1.1.0"), "", "")).blockingFirst().result!!.token
        dm.storeCredentials(token, "CLIENT1")
        dm.setUserId("CLIENT1")
        dm.setUserType(MarketDataService.UserType.USER_TYPE_LOGIN)
        SessionConfig.load(dm.getEnums(token, RequestEnums("CLIENT1", "MobileAndroid")).blockingFirst().result!!.enums)
        val reliance = dm.fetchDetails(arrayListOf(Instrument(1, "2885")))!!.blockingFirst().instrument[0]

        // As WatchListFragment.openTradingView starts it for a tradable scrip.
        val chart = Robolectric.buildActivity(TradingViewActivity::class.java, Intent(app, TradingViewActivity::class.java)
            .putExtra("CHARTSOURCE", 200).putExtra("InstrumentByIdResponse", reliance)
            .putExtra("exchangeInstrumentID", 2885L).putExtra("exchangeSegment", 1)).setup().get()
        val page = shadowOf(chart.findViewById<android.webkit.WebView>(com.ssbpl.xts.R.id.webView))
        assertEquals(Phone.server.baseUrl().trimEnd('/') + "/charts/tradingview/?exchangeSegment=NSECM&exchangeInstrumentID=2885&symbol=" +
            reliance.displayName, page.lastLoadedUrl)

        val bridge = page.getJavascriptInterface("tradingViewMessage") as unnamed.MarketDataViewModel
        assertSame(chart.chartViewModel, bridge)
        val bars = bridge.getInitialOHLC("NSECM", "2885", "60", "0", "0")
        assertTrue(bars, bars.contains("\"exchangeInstrumentID\":\"2885\"") && bars.split("|,").size > 50)
    }
}
