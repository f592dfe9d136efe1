/*
 * Dagger module whose factory provider receives the PayOffViewModel from the first provider and
 * wraps that instance.
 */
package unnamed

import androidx.lifecycle.ViewModelProvider
import dagger.Module
import dagger.Provides

/**
 * The pay-off screen's view model and the factory that hands it out.
 */
@Module
class PayOffModule {

    /**
     * Unscoped, so Dagger builds a new view model for each request.
     */
    @Provides
    fun providePayOffViewModel(dataManager: MarketDataService, schedulerProvider: SchedulerProvider): PayOffViewModel {
        return PayOffViewModel(dataManager, schedulerProvider)
    }

    @Provides
    fun providePayOffFactory(payOffViewModel: PayOffViewModel): ViewModelProvider.Factory {
        return ViewModelFactory(payOffViewModel)
    }
}
