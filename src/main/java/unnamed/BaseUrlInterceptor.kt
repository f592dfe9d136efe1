/*
 * Holds a replacement base URL in shared state and rewrites each outgoing OkHttp request so the
 * default base URL text, matched ignoring case, becomes the stored one. Until a parsable URL is
 * stored, requests pass through unchanged.
 */
package unnamed

import java.io.IOException
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Response

object BaseUrlInterceptor : Interceptor {

    var host: String? = null
    var baseUrl: String? = null
    var path: String? = null

    /**
     * JvmName avoids a JVM clash with the generated setter of baseUrl; an unparsable URL leaves
     * all three fields unchanged.
     */
    @JvmName("updateBaseUrl")
    fun setBaseUrl(url: String) {
        val httpUrl = HttpUrl.parse(url)
        if (httpUrl != null) {
            host = httpUrl.host()
            path = httpUrl.encodedPath()
            baseUrl = url
        }
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain?): Response {

        var request = chain!!.request()

        // if our base url is not set then use the old path without base url
        if (host != null && path != null) {
            val URL = request.url().toString()

            val newUrl = URL.replace(SocketUrlEndpoint.getDefaultBaseUrl(), baseUrl!!, true)

            val builder = request.newBuilder()

            builder.url(newUrl)

            request = builder.build()
        }

        return chain.proceed(request)
    }

}
