/*
 * Runs one stub server for the whole class and points the app at it through the xts.baseUrl system
 * property, which is cleared afterwards. The test builds the network stack by hand from
 * NetworkModule's providers and creates a guest session over REST. It opens the market socket with
 * that guest's id and token, and only after that subscribes instrument 2885 on segment 1 over
 * REST. The first MarketData the socket delivers is taken from a blocking queue and checked, and
 * the socket is disconnected even when a check fails.
 */
package unnamed

import android.app.Application
import com.solnonex.xts.data.models.auth.CreateGuest
import com.solnonex.xts.data.models.marketData.MarketData
import com.solnonex.xts.data.models.others.QueryLiveData
import com.solnonex.xts.data.models.search.Instrument
import com.solnonex.xts.data.models.subscription.SubscribeMarketData
import com.ssbpl.xts.stub.StubServer
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The market feed as the app joins it: a REST subscription, then MarketSocketClient's socket.io
 * connection at /feedmarketdata, whose "xts-binary-packet" slots are inflated and read by
 * BinaryPacketReader/MarketDataParser into MarketData.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MarketFeedTest {

    companion object {
        private lateinit var server: StubServer

        @BeforeClass @JvmStatic
        fun startServer() {
            server = StubServer.start(0)
            System.setProperty("xts.baseUrl", server.baseUrl())
        }

        @AfterClass @JvmStatic
        fun stopServer() {
            // The property is cleared before the server stops, so it never points at a stopped
            // server.
            System.clearProperty("xts.baseUrl")
            server.stop()
        }
    }

    @Test
    fun subscribedInstrumentArrivesAsMarketData() {
        val app = RuntimeEnvironment.getApplication()
        val module = NetworkModule()
        val monitor = module.provideNetworkMonitor(app)
        val cache = module.provideCache(app)
        // Retrofit is given the same monitor and cache that the socket client receives below.
        val api = RestApiDelegate(module.provideRestApi(module.provideRetrofit(module.provideGson(), monitor, cache, app)))
        val guest = api.createGuest(CreateGuest("MobileAndroid")).blockingFirst().result!!

        val feed = MarketSocketClient(app).also { it.networkMonitor = monitor; it.cache = cache }
        // The blocking queue carries quotes from the subscriber to the test thread, which waits on
        // poll.
        val received = LinkedBlockingQueue<MarketData>()
        feed.getMarketDataLive().subscribe { received.offer(it) }
        feed.subscribeMarketData(QueryLiveData(guest.userID, guest.token))
        api.subscribeMarketData("feedmarketdata", guest.token,
            SubscribeMarketData(listOf(Instrument(1, "2885")), 1502)).blockingFirst()

        try {
            // poll returns null after 20 seconds without a quote, and the !! then fails the test.
            val quote = received.poll(20, TimeUnit.SECONDS)!!
            assertEquals(1, quote.exchangeSegment)
            assertEquals(2885L, quote.exchangeInstrumentID)
            assertEquals(2450.0, quote.touchline.close, 0.0)
            assertTrue(quote.touchline.lastTradedPrice > 0)
        } finally {
            feed.disconnect()
        }
    }
}
