/*
 * Dagger module that provides a FeedbackViewModel built from the market data service and scheduler
 * provider.
 */
package unnamed

import dagger.Module
import dagger.Provides

@Module
class ServiceModule {
    @Provides
    fun provideServiceViewModel(dataManager: MarketDataService, schedulerProvider: SchedulerProvider): FeedbackViewModel {
        return FeedbackViewModel(dataManager, schedulerProvider)
    }
}
