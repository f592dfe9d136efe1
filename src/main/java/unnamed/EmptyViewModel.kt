/*
 * A view model with no members of its own, typed on Any.
 */
package unnamed

class EmptyViewModel(dataManager: MarketDataService, schedulerProvider: SchedulerProvider) : BaseViewModel<Any>(dataManager, schedulerProvider) {
}
