/*
 * Adds nothing to the base view model; its view type is Any.
 */
package unnamed

class GenericPresenter2(dataManager: MarketDataService, schedulerProvider: SchedulerProvider) : BaseViewModel<Any>(dataManager, schedulerProvider)
