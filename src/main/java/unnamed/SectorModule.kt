/*
 * Dagger module that provides a MarketWatchViewModel, a ViewModelProvider.Factory wrapping that
 * instance, and a MarketQuoteAdapter. None of the providers is scoped, so each injection request
 * builds new objects.
 */
package unnamed

import dagger.Module
import dagger.Provides
import android.content.Context

import java.util.ArrayList
import androidx.lifecycle.ViewModelProvider

@Module
class SectorModule {


    @Provides
    fun createSectorViewModel(dataManager: MarketDataService, schedulerProvider: SchedulerProvider): MarketWatchViewModel {
        return MarketWatchViewModel(dataManager, schedulerProvider)
    }

    @Provides
    fun createSectorViewModelFactory(sectorViewModel: MarketWatchViewModel): ViewModelProvider.Factory {
        return ViewModelFactory(sectorViewModel)
    }

    /**
     * The adapter starts with an empty list.
     */
    @Provides
    fun createSectorAdapter(context: Context, sectorViewModel: MarketWatchViewModel): MarketQuoteAdapter {
        return MarketQuoteAdapter(context, ArrayList())
    }

}
