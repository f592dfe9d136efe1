/*
 * Builds the OkHttp client; its two application interceptors run in the order they are added, the
 * network check first.
 */
package unnamed

import android.content.Context
import okhttp3.Cache
import okhttp3.OkHttpClient

/**
 * Builds the OkHttp client that REST calls and the sockets share: the response cache, a check
 * that fails a request with NoInternetException while there is no network, and BaseUrlInterceptor,
 * which sends requests for the default base URL to the saved one.
 */
object SocketClientFactory {

    val instance = this
    val httpClient = this

    fun create(networkMonitor: Validatable, cache: Cache, context: Context): OkHttpClient {
        return OkHttpClient.Builder()
            .cache(cache)
            .addInterceptor { chain ->
                if (!networkMonitor.isValid()) throw NoInternetException
                chain.proceed(chain.request())
            }
            .addInterceptor(BaseUrlInterceptor)
            .build()
    }
}
