/*
 * Builds the app's OkHttp client from SocketClientFactory with a fake network monitor and a
 * temporary cache. An added interceptor records the final URL and answers 200. Because newBuilder
 * puts that interceptor after the client's own, it sees each URL as BaseUrlInterceptor left it.
 * The tests check that rewrite once a base URL is saved, and that an offline monitor makes the
 * call throw before the answering interceptor is reached. BaseUrlInterceptor keeps host, path and
 * base URL in static fields, so forgetSavedUrl clears them after every test.
 */
package unnamed

import android.app.Application
import java.nio.file.Files
import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The app's OkHttp client: a saved server URL replaces the default base URL; no network fails fast. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SocketClientFactoryTest {

    /**
     * The last URL the answering interceptor saw. It stays null when a request never reaches that
     * interceptor.
     */
    private var sentTo: String? = null

    private fun client(online: Boolean): OkHttpClient {
        // Each client gets a new temporary directory capped at 1024 * 1024 bytes, so cached
        // responses never carry over between clients.
        val cache = Cache(Files.createTempDirectory("http").toFile(), 1024 * 1024)
        // isValid answers only from the online flag.
        val monitor = object : Validatable { override fun isValid() = online }
        // Stands in for the network: records where the request went and answers 200.
        return SocketClientFactory.create(monitor, cache, RuntimeEnvironment.getApplication()).newBuilder()
            .addInterceptor { chain ->
                sentTo = chain.request().url().toString()
                Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                    .body(ResponseBody.create(null, "{}")).build()
            }.build()
    }

    private fun call(client: OkHttpClient, url: String) =
        client.newCall(Request.Builder().url(url).build()).execute().close()

    @After
    fun forgetSavedUrl() {
        BaseUrlInterceptor.host = null
        BaseUrlInterceptor.path = null
        BaseUrlInterceptor.baseUrl = null
    }

    @Test
    fun savedServerUrlReplacesTheDefaultBaseUrl() {
        val client = client(online = true)
        call(client, SocketUrlEndpoint.getDefaultBaseUrl() + "/auth/validateuser")
        assertEquals(SocketUrlEndpoint.getDefaultBaseUrl() + "/auth/validateuser", sentTo)

        // Once a base URL is saved, requests to the default base URL go to the saved host and port
        // with the path kept.
        BaseUrlInterceptor.setBaseUrl("http://saved.example:9000")
        call(client, SocketUrlEndpoint.getDefaultBaseUrl() + "/auth/validateuser")
        assertEquals("http://saved.example:9000/auth/validateuser", sentTo)
        // Other hosts (fundamentals pages) are left alone.
        call(client, "http://other.example/news")
        assertEquals("http://other.example/news", sentTo)
    }

    @Test
    fun withoutNetworkTheCallFailsWithNoInternet() {
        try {
            call(client(online = false), SocketUrlEndpoint.getDefaultBaseUrl() + "/common/apkversion")
            fail()
        } catch (e: NoInternetException) {
            assertEquals("No Internet Connection", ErrorParser(e).message)
        }
        // sentTo is still null, so the failure came before the request reached the answering
        // interceptor.
        assertEquals(null, sentTo)
    }
}
