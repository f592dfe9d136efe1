/*
 * Dagger module that provides an OrderPresenter built from MarketDataService and
 * SchedulerProvider, plus a ViewModelProvider.Factory that hands out the injected presenter.
 */
package unnamed

import dagger.Module
import dagger.Provides
import androidx.lifecycle.ViewModelProvider

@Module
class PlaceOrderViewModelModule {

    /**
     * Gives the order screen its OrderPresenter.
     */
    @Provides
    fun createPlaceOrderViewModel(dataManager: MarketDataService, schedulerProvider: SchedulerProvider)
         = OrderPresenter(dataManager, schedulerProvider)

    @Provides
    fun providePlaceOrderViewModelFactory(placeOrderViewModel: OrderPresenter): ViewModelProvider.Factory
         = ViewModelFactory(placeOrderViewModel)
}
