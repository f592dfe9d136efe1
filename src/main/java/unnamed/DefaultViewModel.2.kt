package unnamed

/**
 * View model with no navigator type of its own, for screens that need only the shared base
 * behaviour.
 */
class DefaultViewModel(dataManager: MarketDataService, schedulerProvider: SchedulerProvider) :
    BaseViewModel<Any>(dataManager, schedulerProvider)
