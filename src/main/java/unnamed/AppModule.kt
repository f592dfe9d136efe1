package unnamed

import android.app.Application
import android.content.Context
import com.solnonex.xts.data.local.db.AppDatabase
import androidx.room.Room

/**
 * Provides the application-wide dependencies.
 *
 */
class AppModule {

    /**
     * Changing this name points the app at a new preferences file, and saved values are no longer
     * read.
     */
    fun providePreferenceName(): String {
        return "Xts_pref"
    }

    /**
     * Renaming it opens a fresh, empty database file.
     */
    fun provideDatabaseName(): String {
        return "XTS.db"
    }

    fun provideAppDatabase(dbName: String, context: Context): AppDatabase {
        // The migration objects passed to the database builder must cover every schema version
        // step, or opening an older database fails.
        return Room.databaseBuilder(
            context, AppDatabase::class.java,
            dbName
        ).fallbackToDestructiveMigrationFrom(
            1, 2, 3, 4, 5
        ).build()
    }

    fun provideSchedulerProvider(): SchedulerProvider {
        return SchedulerProviderImpl()
    }

    fun providePreferencesHelper(appPreferencesHelper: SessionPreferences): AppPreferences {
        return appPreferencesHelper
    }

    fun provideDbHelper(appDbHelper: LocalRepository): DatabaseHelper {
        return appDbHelper
    }

    fun provideApiHelper(appApiHelper: RestApiDelegate): XtsApi {
        return appApiHelper
    }

    fun provideDataManager(appDataManager: AppRepository): MarketDataService {
        return appDataManager
    }

    fun provideContext(application: Application): Context {
        return application
    }

    fun provideLiveData(liveData: RealtimeSocketManager): MarketDataSource {
        return liveData
    }

    fun provideLiveOrderData(liveOrderData: LiveSocketManager): LiveOrderHelper {
        return liveOrderData
    }

    fun provideLiveMarketData(liveMarketData: MarketSocketClient): LiveMarketDataHelper {
        return liveMarketData
    }

}
