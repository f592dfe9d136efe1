package unnamed

import dagger.Module
import dagger.Provides

/**
 * Builds a ChartViewModel for the ladder screen.
 */
@Module
class LadderViewModelModule {

    //View Model Module
    @Provides
    fun provideLadderViewModel(
        dataManager: MarketDataService,
        schedulerProvider: SchedulerProvider
    ): ChartViewModel {
        return ChartViewModel(dataManager, schedulerProvider)
    }
}
