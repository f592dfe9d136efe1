/*
 * These tests sign in as a guest over REST against a stub server and check what the app's market
 * feed clients turn into MarketData. One server is started for the whole class, and its address
 * goes out through the xts.baseUrl system property. The first test joins the socket, subscribes
 * instrument 2885 of segment 1 over REST with message code 1502, and waits for a quote. The second
 * test hands a built packet straight to each client's "xts-binary-packet" listener and expects
 * neither stream to emit anything.
 */
package unnamed

import android.app.Application
import com.solnonex.xts.data.models.auth.CreateGuest
import com.solnonex.xts.data.models.marketData.MarketData
import com.solnonex.xts.data.models.others.QueryLiveData
import com.solnonex.xts.data.models.search.Instrument
import com.solnonex.xts.data.models.subscription.SubscribeMarketData
import com.ssbpl.xts.stub.StubServer
import java.nio.ByteBuffer
import java.nio.ByteOrder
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
            // Cleared before stopping, so the property does not outlive this class.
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
        val api = RestApiDelegate(module.provideRestApi(module.provideRetrofit(module.provideGson(), monitor, cache, app)))
        // The guest's userID and token serve both the socket query and the REST subscription
        // below.
        val guest = api.createGuest(CreateGuest("MobileAndroid")).blockingFirst().result!!

        val feed = MarketSocketClient(app).also { it.networkMonitor = monitor; it.cache = cache }
        val received = LinkedBlockingQueue<MarketData>()
        // Collecting starts before the socket is joined, so an early quote is not missed.
        feed.getMarketDataLive().subscribe { received.offer(it) }
        feed.subscribeMarketData(QueryLiveData(guest.userID, guest.token))
        api.subscribeMarketData("feedmarketdata", guest.token,
            SubscribeMarketData(listOf(Instrument(1, "2885")), 1502)).blockingFirst()

        try {
            // poll gives null after 20 seconds, and !! turns that timeout into a failure.
            val quote = received.poll(20, TimeUnit.SECONDS)!!
            assertEquals(1, quote.exchangeSegment)
            assertEquals(2885L, quote.exchangeInstrumentID)
            // The close must match exactly (delta 0.0), while the last traded price only has to be
            // positive.
            assertEquals(2450.0, quote.touchline.close, 0.0)
            assertTrue(quote.touchline.lastTradedPrice > 0)
        } finally {
            // The finally block disconnects the socket even when an assertion fails.
            feed.disconnect()
        }
    }

    @Test
    fun anUnreadMessageInAnUncompressedPacketGivesNoMarketData() {
        val app = RuntimeEnvironment.getApplication()
        val module = NetworkModule()
        val monitor = module.provideNetworkMonitor(app)
        val cache = module.provideCache(app)
        val api = RestApiDelegate(module.provideRestApi(module.provideRetrofit(module.provideGson(), monitor, cache, app)))
        val guest = api.createGuest(CreateGuest("MobileAndroid")).blockingFirst().result!!
        val query = QueryLiveData(guest.userID, guest.token)

        val live = RealtimeSocketManager(app).also { it.networkMonitor = monitor; it.cache = cache }
        val feed = MarketSocketClient(app).also { it.networkMonitor = monitor; it.cache = cache }
        val received = ArrayList<MarketData>()
        // Both clients feed one list, so output from either one fails the test.
        live.observeMarketData().subscribe { received.add(it) }
        feed.getMarketDataLive().subscribe { received.add(it) }
        try {
            // Byte 0 (not compressed), then a message code the app does not read (1505) with a
            // header like 1502's, for instrument 1502 of segment 1, and the rest of its body.
            val packet = ByteBuffer.allocate(200).order(ByteOrder.LITTLE_ENDIAN).put(0.toByte())
                .putShort(1505).putShort(1).putShort(0).putLong(0).putShort(1).putInt(1502).array()
            // Each call returns the socket it opened, and !! fails the test if it is null.
            for (socket in listOf(live.subscribeLiveData(query)!!, feed.subscribeMarketData(query)!!)) {
                val deadline = System.currentTimeMillis() + 20_000
                // Polls every 50 ms for up to 20 seconds until a listener is registered. single()
                // then fails if there is none or more than one.
                while (socket.listeners("xts-binary-packet").isEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(50)
                socket.listeners("xts-binary-packet").single().call(packet)
            }
            // Checked only after both listeners have been called with the same packet.
            assertEquals(emptyList<MarketData>(), received)
        } finally {
            live.disconnect()
            feed.disconnect()
        }
    }
}
