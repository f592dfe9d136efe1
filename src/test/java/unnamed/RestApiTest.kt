/*
 * Builds the REST client the way NetworkModule wires it and checks that an HTTP error from
 * StubServer reaches ErrorParser with its description and code. The companion starts one server
 * for the whole class and sets its base URL as the xts.baseUrl system property before any test
 * builds a client. It clears the property before stopping the server.
 */
package unnamed

import android.app.Application
import com.solnonex.xts.data.models.auth.ValidateMemberUser
import com.ssbpl.xts.stub.StubServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import retrofit2.HttpException

/** The REST layer as NetworkModule joins it (Retrofit on XtsApi2 behind RestApiDelegate), against the stub server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RestApiTest {

    companion object {
        private lateinit var server: StubServer

        @BeforeClass @JvmStatic
        fun startServer() {
            // Port 0 lets the server take any free port, so baseUrl() is read only after start
            // returns.
            server = StubServer.start(0)
            System.setProperty("xts.baseUrl", server.baseUrl())
        }

        @AfterClass @JvmStatic
        fun stopServer() {
            System.clearProperty("xts.baseUrl")
            server.stop()
        }
    }

    private fun api(): XtsApi {
        val app = RuntimeEnvironment.getApplication()
        val module = NetworkModule()
        // Every call builds a new NetworkModule and feeds its Gson, network monitor and cache
        // providers into one Retrofit, which provideRestApi then turns into the API under test.
        val retrofit = module.provideRetrofit(module.provideGson(), module.provideNetworkMonitor(app), module.provideCache(app), app)
        return RestApiDelegate(module.provideRestApi(retrofit))
    }

    @Test
    fun serverErrorsReachTheScreensAsTheirDescription() {
        try {
            // The server rejects NOBODY, so blockingFirst must throw HttpException. Reaching
            // fail() means the error never surfaced.
            api().validateMemberUser(ValidateMemberUser("NOBODY", "MobileAndroid")).blockingFirst()
            fail()
        } catch (e: HttpException) {
            assertEquals("Invalid user ID", ErrorParser(e).message)
            // Screens often parse one error twice: the second parse still sees the body.
            assertEquals("e-user-0001", ErrorParser(e).errorResponse!!.code)
        }
    }
}
