/*
 * Unscoped Dagger provider: every request for a GenericPresenter gets a new one built from the
 * data service and schedulers.
 */
package unnamed

import dagger.Module
import dagger.Provides

/**
 * Provides MainTabFragment's view model (it has no behaviour of its own).
 */
@Module
class MainTabModule {

    @Provides
    fun provideMainTabViewModel(dataManager: MarketDataService, schedulerProvider: SchedulerProvider): GenericPresenter {
        return GenericPresenter(dataManager, schedulerProvider)
    }
}
