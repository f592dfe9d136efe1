/*
 * Dagger module supplying a GroupPresenter built from the injected MarketDataService and
 * SchedulerProvider; it is unscoped, so each injection gets a new one.
 */
package unnamed

import dagger.Module
import dagger.Provides

@Module
class WatchlistViewModelModule {

    @Provides
    fun createViewModel(
        dataManager: MarketDataService,
        schedulerProvider: SchedulerProvider
    ) : GroupPresenter {
        return GroupPresenter(dataManager, schedulerProvider)
    }
}
