/*
 * Subclasses BaseViewModel typed with Any?, passing both constructor arguments straight through.
 */
package unnamed

class DataPresenter(dataManager: MarketDataService, schedulerProvider: SchedulerProvider) :
    BaseViewModel<Any?>(dataManager, schedulerProvider)
