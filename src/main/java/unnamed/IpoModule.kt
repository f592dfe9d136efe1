/*
 * Dagger module that creates a PlainViewModel2 from the data service and scheduler provider and
 * hands that same instance to the ViewModelFactory it provides.
 */
package unnamed

import androidx.lifecycle.ViewModelProvider
import dagger.Module
import dagger.Provides

@Module
class IpoModule {

    @Provides
    fun provideIpoViewModel(dataManager: MarketDataService,
                            schedulerProvider: SchedulerProvider): PlainViewModel2 {
        return PlainViewModel2(dataManager, schedulerProvider)
    }

    @Provides
    fun provideViewModelFactory(ipoViewModel: PlainViewModel2): ViewModelProvider.Factory {
        return ViewModelFactory(ipoViewModel)
    }
}
