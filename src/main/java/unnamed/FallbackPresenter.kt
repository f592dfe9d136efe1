package unnamed

/**
 * A BaseViewModel with Any as its view type and nothing added.
 */
class FallbackPresenter(dataManager: MarketDataService, schedulerProvider: SchedulerProvider)
    : BaseViewModel<Any>(dataManager, schedulerProvider)
