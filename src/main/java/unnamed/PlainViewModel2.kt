/*
 * A view model with no members of its own, typed on Any.
 */
package unnamed

class PlainViewModel2(dataManager: MarketDataService, schedulerProvider: SchedulerProvider) : BaseViewModel<Any>(dataManager, schedulerProvider)
