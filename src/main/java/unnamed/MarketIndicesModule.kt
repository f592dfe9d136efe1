/*
 * A Dagger module that builds a MarketIndicesViewModel from the market data service and scheduler
 * provider. It then wraps that same instance in a ViewModelFactory exposed as
 * ViewModelProvider.Factory.
 */
package unnamed

import dagger.Module
import dagger.Provides
import androidx.lifecycle.ViewModelProvider

@Module
class MarketIndicesModule {
    /**
     * This method is not scoped, so Dagger calls it for each request and builds a new view model
     * each time.
     */
    @Provides
    fun provideMarketIndicesViewModel(
        dataManager: MarketDataService,
        schedulerProvider: SchedulerProvider
    ): MarketIndicesViewModel {
        return MarketIndicesViewModel(dataManager, schedulerProvider)
    }

    @Provides
    fun provideViewModelFactory(marketIndicesViewModel: MarketIndicesViewModel): ViewModelProvider.Factory {
        return ViewModelFactory(marketIndicesViewModel)
    }


}
