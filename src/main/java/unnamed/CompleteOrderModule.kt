/*
 * Dagger module that creates a SchedulerAwareViewModel from the market data service and scheduler
 * provider, then hands that instance to the ViewModelFactory it provides, so the factory returns
 * the injected view model.
 */
package unnamed

import androidx.lifecycle.ViewModelProvider
import dagger.Module
import dagger.Provides

@Module
class CompleteOrderModule {

    @Provides
    internal fun provideCompleteOrderFactory(completeOrderViewModel: SchedulerAwareViewModel): ViewModelProvider.Factory {
        return ViewModelFactory(completeOrderViewModel)
    }

    @Provides
    internal fun provideCompleteOrderViewModel(dataManager: MarketDataService,
                                          schedulerProvider: SchedulerProvider): SchedulerAwareViewModel {
        return SchedulerAwareViewModel(dataManager, schedulerProvider)
    }
}
