/*
 * View model with no view-specific logic, built entirely on BaseViewModel.
 */
package unnamed

class DefaultViewModel3 constructor(dataManager: MarketDataService, schedulerProvider: SchedulerProvider) : BaseViewModel<Any>(dataManager, schedulerProvider)
