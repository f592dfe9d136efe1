/*
 * Dagger module that provides a ProfilePresenter built from the data service and scheduler
 * provider.
 */
package unnamed

import dagger.Module
import dagger.Provides

@Module
class ViewModelProviderModule {

    @Provides
    fun provideViewModel(dataManager: MarketDataService, schedulerProvider: SchedulerProvider): ProfilePresenter {
        return ProfilePresenter(dataManager, schedulerProvider)
    }


}
