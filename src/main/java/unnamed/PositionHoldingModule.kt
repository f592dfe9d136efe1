/*
 * Supplies the position-holding tab view model, built from the market data service and scheduler
 * provider, and wraps it in the factory Dagger injects as ViewModelProvider.Factory.
 */
package unnamed

import dagger.Module
import dagger.Provides
import androidx.lifecycle.ViewModelProvider

@Module
class PositionHoldingModule {
    @Provides
    fun providePositionHoldingViewModel(
        dataManager : MarketDataService,
        schedulerProvider: SchedulerProvider
    ):PositionHoldingTabViewModel {

        return PositionHoldingTabViewModel(
            dataManager,
            schedulerProvider)
    }

    @Provides
    fun providePositionHoldingDelegate(positionHoldingTabViewModel: PositionHoldingTabViewModel): ViewModelProvider.Factory {

        // The factory gets the view model already built, not its dependencies.
        return ViewModelFactory(positionHoldingTabViewModel)
    }
}
