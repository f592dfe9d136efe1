/*
 * Declares the Dagger bindings for the whole app. It supplies fixed names for the preferences and
 * the database, builds the Room database and a scheduler provider, and exposes each concrete
 * repository, API delegate and socket manager under its interface type. Bindings marked @Singleton
 * give one shared instance per component, while the scheduler provider and the context are
 * provided on each request.
 */
package unnamed

import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import android.app.Application
import android.content.Context
import com.solnonex.xts.data.local.db.AppDatabase
import androidx.room.Room

/**
 * Provides the application-wide dependencies.
 *
 */
@Module
class AppModule {

    @Provides
    @PreferenceInfo
    fun providePreferenceName(): String {
        return "Xts_pref"
    }

    @Provides
    @DatabaseInfo
    fun provideDatabaseName(): String {
        return "XTS.db"
    }

    /**
     * Upgrades from schema versions 1 through 5 drop and recreate the tables, so local data from
     * those versions is lost. Any other version change needs a declared migration, or Room throws
     * when the database is opened.
     */
    @Provides
    @Singleton
    fun provideAppDatabase(@DatabaseInfo dbName: String, context: Context): AppDatabase {
        return Room.databaseBuilder(
            context, AppDatabase::class.java,
            dbName
        ).fallbackToDestructiveMigrationFrom(
            1, 2, 3, 4, 5
        ).build()
    }

    @Provides
    fun provideSchedulerProvider(): SchedulerProvider {
        return SchedulerProviderImpl()
    }

    @Provides
    @Singleton
    fun providePreferencesHelper(appPreferencesHelper: SessionPreferences): AppPreferences {
        return appPreferencesHelper
    }

    @Provides
    @Singleton
    fun provideDbHelper(appDbHelper: LocalRepository): DatabaseHelper {
        return appDbHelper
    }

    @Provides
    @Singleton
    fun provideApiHelper(appApiHelper: RestApiDelegate): XtsApi {
        return appApiHelper
    }

    @Provides
    @Singleton
    fun provideDataManager(appDataManager: AppRepository): MarketDataService {
        return appDataManager
    }

    /**
     * The Context is the Application itself, so anything built from it, such as the database,
     * lives as long as the app and not as long as a screen.
     */
    @Provides
    fun provideContext(application: Application): Context {
        return application
    }

    @Provides
    @Singleton
    fun provideLiveData(liveData: RealtimeSocketManager): MarketDataSource {
        return liveData
    }

    @Provides
    @Singleton
    fun provideLiveOrderData(liveOrderData: LiveSocketManager): LiveOrderHelper {
        return liveOrderData
    }

    @Provides
    @Singleton
    fun provideLiveMarketData(liveMarketData: MarketSocketClient): MarketSocket {
        return liveMarketData
    }

}
