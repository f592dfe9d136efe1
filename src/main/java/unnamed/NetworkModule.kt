/*
 * Dagger module that supplies app-wide singletons for networking: a lenient Gson, a 2 MiB HTTP
 * disk cache in the app cache directory, and a connectivity checker bound as Validatable. These
 * feed a Retrofit instance whose client comes from SocketClientFactory, and that Retrofit creates
 * the XtsApi2 interface. Dagger works out the build order from the parameters, so Retrofit is
 * built only after Gson, Validatable and Cache.
 */
package unnamed

import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import android.app.Application
import android.content.Context
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import okhttp3.Cache
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

@Module
class NetworkModule {
    @Provides
    @Singleton
    fun provideGson(): Gson {
        val builder = GsonBuilder()
        // Lenient mode lets Gson accept JSON that strict parsing would reject.
        builder.setLenient()
        return builder.create()
    }

    @Provides
    @Singleton
    fun provideRetrofit(gson: Gson, networkMonitor: Validatable, cache : Cache, context : Context): Retrofit {
        val builder = Retrofit.Builder()
        builder.baseUrl(SocketUrlEndpoint.url())
        builder.addConverterFactory(GsonConverterFactory.create(gson))
        // Lets XtsApi2 methods return RxJava 2 types instead of plain Retrofit calls.
        builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        builder.client(SocketClientFactory.httpClient.create(networkMonitor, cache,context))
        return builder.build()
    }

    @Provides
    @Singleton
    fun provideRestApi(retrofit: Retrofit): XtsApi2 {
        return retrofit.create(XtsApi2::class.java)
    }

    @Provides
    @Singleton
    fun provideCache(application: Application): Cache {
        // 2 * 1024 * 1024 = 2,097,152 bytes. The value is computed as Int and then widened to
        // Long.
        return Cache(application.getCacheDir(), (2 * 1024 * 1024).toLong());
    }

    @Provides
    @Singleton
    fun provideNetworkMonitor(context: Context): Validatable {
        return NetworkConnectivityChecker(context);
    }
}
