/*
 * Dagger module that builds a DefaultViewModel from MarketDataService and SchedulerProvider and
 * wraps the injected instance in a ViewModelFactory.
 */
package unnamed

import dagger.Module
import dagger.Provides
import androidx.lifecycle.ViewModelProvider

@Module
class MarketViewModelModule {

    @Provides
    fun createMarketViewModel(dataManager: MarketDataService, schedulerProvider: SchedulerProvider)
            = DefaultViewModel(dataManager, schedulerProvider)

    @Provides
    fun provideMarketViewModelFactory(marketViewModel: DefaultViewModel): ViewModelProvider.Factory
            = ViewModelFactory(marketViewModel)
}
