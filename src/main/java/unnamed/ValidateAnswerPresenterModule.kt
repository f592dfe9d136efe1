/*
 * Dagger module providing a FallbackPresenter built from the market data service and scheduler
 * provider.
 */
package unnamed

import dagger.Module
import dagger.Provides

@Module
class ValidateAnswerPresenterModule {


    @Provides
   fun providePresenter(dataManager: MarketDataService, schedulerProvider: SchedulerProvider): FallbackPresenter {
        return FallbackPresenter(dataManager, schedulerProvider)
    }
}
