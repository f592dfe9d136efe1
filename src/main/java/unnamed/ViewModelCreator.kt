package unnamed

/**
 * Creates a MarketDataViewModel from the given data manager and schedulers.
 */
class ViewModelCreator {

    fun createViewModel(dataManager: DataManager, schedulerProvider: SchedulerProvider): MarketDataViewModel =
        MarketDataViewModel(dataManager, schedulerProvider)

}
