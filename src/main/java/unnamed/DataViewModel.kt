/*
 * View model over BaseViewModel with Any as its type argument, adding nothing of its own.
 */
package unnamed

class DataViewModel(dataManager: MarketDataService, schedulerProvider: SchedulerProvider) :
    BaseViewModel<Any>(dataManager, schedulerProvider)
