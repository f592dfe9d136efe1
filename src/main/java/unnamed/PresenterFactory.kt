/*
 * Dagger module that provides a DefaultSettingViewModel built from the injected MarketDataService
 * and SchedulerProvider.
 */
package unnamed

import dagger.Module
import dagger.Provides

@Module
class PresenterFactory {
    @Provides
    fun createPresenter(dataManager: MarketDataService, schedulerProvider: SchedulerProvider): DefaultSettingViewModel {
        return DefaultSettingViewModel(dataManager, schedulerProvider )
    }
}
