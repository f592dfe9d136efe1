/*
 * Dagger module that builds a HoldingAuthorizePresenter from the market data service and scheduler
 * provider, and wraps a HoldingAuthorizePresenter in a ViewModelFactory for injection.
 */
package unnamed

import androidx.lifecycle.ViewModelProvider

import dagger.Module
import dagger.Provides

@Module
class FactoryModule {
    @Provides
    fun provideViewModel(dataManager: MarketDataService, schedulerProvider: SchedulerProvider): HoldingAuthorizePresenter {
        return HoldingAuthorizePresenter(dataManager, schedulerProvider)
    }

    @Provides
    fun provideViewModelFactory(holdingAuthorizePresenter: HoldingAuthorizePresenter): ViewModelProvider.Factory {
        return ViewModelFactory(holdingAuthorizePresenter)
    }
}
