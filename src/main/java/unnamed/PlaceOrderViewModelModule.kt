package unnamed

import dagger.Module
import dagger.Provides
import androidx.lifecycle.ViewModelProvider

@Module
class PlaceOrderViewModelModule {

    /**
     * Gives the order screen a TradeViewModel.
     */
    @Provides
    fun createPlaceOrderViewModel(dataManager: MarketDataService, schedulerProvider: SchedulerProvider)
         = TradeViewModel(dataManager, schedulerProvider)

    /**
     * Wraps that view model in the factory used by the order screen.
     */
    @Provides
    fun providePlaceOrderViewModelFactory(placeOrderViewModel: TradeViewModel): ViewModelProvider.Factory
         = ViewModelFactory(placeOrderViewModel)
}
