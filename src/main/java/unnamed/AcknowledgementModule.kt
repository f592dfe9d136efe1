/*
 * Dagger module that builds an AcknowledgementViewModel from the market data service and scheduler
 * provider, then wraps that view model in a ViewModelProvider.Factory.
 */
package unnamed

import androidx.lifecycle.ViewModelProvider
import dagger.Module
import dagger.Provides

/** Wires the sell authorization screen (SellAuthorizationFragment) with its AcknowledgementViewModel. */
@Module
class AcknowledgementModule {
    @Provides
    fun provideAcknowledgementViewModel(dataManager: MarketDataService, schedulerProvider: SchedulerProvider): AcknowledgementViewModel {
        return AcknowledgementViewModel(dataManager, schedulerProvider)
    }

    /**
     * Unscoped, so each factory request builds its own view model instance.
     */
    @Provides
    fun provideViewModelFactory(acknowledgementViewModel: AcknowledgementViewModel): ViewModelProvider.Factory {
        return ViewModelFactory(acknowledgementViewModel)
    }
}
