/*
 * Dagger module that builds MarketDataPresenter2 from the data service and scheduler provider,
 * then wraps that presenter in ViewModelFactory and provides it as the ViewModelProvider.Factory.
 */
package unnamed

import androidx.lifecycle.ViewModelProvider
import dagger.Module
import dagger.Provides

@Module
class MarketOverviewModule {
    @Provides
    fun createMarketOverviewViewModel(dataManager: MarketDataService, schedulerProvider:SchedulerProvider):MarketDataPresenter2{
        return MarketDataPresenter2(dataManager,schedulerProvider)
    }
    @Provides
    fun createViewModelFactory(marketOverviewViewModel:MarketDataPresenter2):ViewModelProvider.Factory{
        return ViewModelFactory(marketOverviewViewModel)
    }

}
