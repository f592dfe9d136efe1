package unnamed

/**
 * Builds a ChartViewModel for the ladder screen.
 */
class LadderViewModelModule {

    //View Model Module
    fun provideLadderViewModel(
        dataManager: MarketDataService,
        schedulerProvider: SchedulerProvider
    ): ChartViewModel {
        return ChartViewModel(dataManager, schedulerProvider)
    }
}
