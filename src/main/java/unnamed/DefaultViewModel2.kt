/*
 * Passes both dependencies to BaseViewModel with Any as type argument.
 */
package unnamed

class DefaultViewModel2(dataManager: MarketDataService,
                        schedulerProvider: SchedulerProvider) : BaseViewModel<Any>(dataManager, schedulerProvider) {
}
