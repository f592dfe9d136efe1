/*
 * A BaseViewModel bound to any view, adding nothing to it.
 */
package unnamed

class SimplePresenter(dataManager: MarketDataService, schedulerProvider: SchedulerProvider) :
    BaseViewModel<Any>(dataManager, schedulerProvider)
