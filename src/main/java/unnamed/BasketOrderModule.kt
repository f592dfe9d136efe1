/*
 * Dagger module: builds an InstrumentPresenter2 from the market data service and scheduler
 * provider, and Dagger passes that presenter to provideViewModelFactory, which wraps it in a
 * ViewModelFactory bound as the ViewModelProvider.Factory.
 */
package unnamed

import androidx.lifecycle.ViewModelProvider
import dagger.Module
import dagger.Provides

/**
 * Provide dependencies to the module.
 */

@Module
class BasketOrderModule {

    @Provides
    fun createBasketOrderViewModel(dataManager: MarketDataService,
                                             schedulerProvider: SchedulerProvider): InstrumentPresenter2 {
        return InstrumentPresenter2(dataManager,
                schedulerProvider)
    }

    @Provides
    fun provideViewModelFactory(basketOrderViewModel: InstrumentPresenter2): ViewModelProvider.Factory {
        return ViewModelFactory(basketOrderViewModel)
    }

}
