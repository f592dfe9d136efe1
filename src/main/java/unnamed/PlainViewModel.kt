/*
 * A BaseViewModel typed on Any? that adds nothing to it.
 */
package unnamed

class PlainViewModel(dataManager: MarketDataService, schedulerProvider: SchedulerProvider) : BaseViewModel<Any?>(dataManager, schedulerProvider) {
}
