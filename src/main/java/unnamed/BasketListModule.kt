/*
 * Dagger module that builds a BasketViewModel from the market data service and scheduler provider,
 * then wraps that same instance in the ViewModelFactory it supplies as the
 * ViewModelProvider.Factory.
 */
package unnamed

import androidx.lifecycle.ViewModelProvider
import dagger.Module
import dagger.Provides

@Module
class BasketListModule {

    @Provides
    internal fun provideBasketListFactory(basketListViewModel: BasketViewModel): ViewModelProvider.Factory {
        return ViewModelFactory(basketListViewModel)
    }

    @Provides
    internal fun provideBasketListViewModel(dataManager: MarketDataService,
                                          schedulerProvider: SchedulerProvider): BasketViewModel {
        return BasketViewModel(dataManager, schedulerProvider)
    }
}
