/*
 * Dagger module that provides a BrokerSubscriptionPresenter built from the market data service and
 * scheduler provider.
 */
package unnamed

import dagger.Module
import dagger.Provides

@Module
class ViewModelModule {


    @Provides
    fun createViewModel(dataManager: MarketDataService, schedulerProvider: SchedulerProvider):
            BrokerSubscriptionPresenter {
        return BrokerSubscriptionPresenter(dataManager, schedulerProvider)
    }

}
