/*
 * Dagger module that builds a new MarketDataViewModel from the data manager and scheduler
 * provider.
 */
package unnamed

import dagger.Module
import dagger.Provides

@Module
class ViewModelCreator {

    @Provides
    fun createViewModel(dataManager: DataManager, schedulerProvider: SchedulerProvider): MarketDataViewModel =
        MarketDataViewModel(dataManager, schedulerProvider)

}
