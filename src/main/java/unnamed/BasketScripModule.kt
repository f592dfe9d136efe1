/*
 * Dagger module that builds a BasketPresenter from the market data service and scheduler provider,
 * and wraps a BasketPresenter in a ViewModelFactory for injection.
 */
package unnamed

import androidx.lifecycle.ViewModelProvider
import dagger.Module
import dagger.Provides

@Module
class BasketScripModule {
    @Provides
    fun provideBasketScripViewModel(dataManager: MarketDataService, schedulerProvider: SchedulerProvider): BasketPresenter {
        return BasketPresenter(dataManager, schedulerProvider)
    }

    @Provides
    fun provideViewModelFactory(basketScripViewModel: BasketPresenter): ViewModelProvider.Factory {
        return ViewModelFactory(basketScripViewModel)
    }
}
