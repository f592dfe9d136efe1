/*
 * Dagger module providing a DefaultPresenter built from the market data service and scheduler
 * provider.
 */
package unnamed

import dagger.Module
import dagger.Provides

@Module
class TwoFactorPresenterModule {


    @Provides
    fun providePresenter(dataManager: MarketDataService, schedulerProvider: SchedulerProvider): DefaultPresenter {
        return DefaultPresenter(dataManager, schedulerProvider)
    }
}
