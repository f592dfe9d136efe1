/*
 * A BaseViewModel with Any as its type argument and no members of its own.
 */
package unnamed

class ScheduledViewModel(
    dataManager: MarketDataService,
    schedulerProvider: SchedulerProvider
) : BaseViewModel<Any>(dataManager, schedulerProvider) {
}
