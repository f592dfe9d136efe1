package unnamed

import dagger.Module
import dagger.Provides

@Module
class FactoryModule {
    /**
     * Creates a new presenter each time it is provided.
     */
    @Provides
    fun provideViewModel(dataManager: MarketDataService, schedulerProvider: SchedulerProvider): HoldingAuthorizePresenter {
        return HoldingAuthorizePresenter(dataManager, schedulerProvider)
    }
}
