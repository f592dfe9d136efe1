/*
 * Passes ErrorParser one failure at a time and reads back its message. An HTTP 400 carrying the
 * server's JSON error envelope yields the envelope's description as message and keeps its code.
 * Network-level exceptions each map to a fixed text, whatever their own message says.
 */
package unnamed

import java.net.ConnectException
import javax.net.ssl.SSLHandshakeException
import okhttp3.MediaType
import okhttp3.ResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test
import retrofit2.HttpException
import retrofit2.Response

/** What the screens show for each kind of failed call (SplashActivity branches on these texts). */
class ErrorParserTest {

    @Test
    fun serverErrorEnvelopeGivesItsDescription() {
        val body = ResponseBody.create(MediaType.parse("application/json"),
            """{"type":"error","code":"e-login-00002","description":"Invalid password","result":{}}""")
        val parsed = ErrorParser(HttpException(Response.error<Any>(400, body)))
        assertEquals("Invalid password", parsed.message)
        assertEquals("e-login-00002", parsed.errorResponse!!.code)
    }

    @Test
    fun networkFailuresGetTheirFixedTexts() {
        assertEquals("No Internet Connection", ErrorParser(NoInternetException).message)
        // The exception's own text, "bad certificate", is dropped.
        assertEquals("SSLException", ErrorParser(SSLHandshakeException("bad certificate")).message)
        assertEquals("Failed to connect server",
            ErrorParser(ConnectException("Failed to connect to /127.0.0.1:1")).message)
    }
}
