package unnamed

/**
 * View model of ScannerFragment (the scanner category tiles): the shared services only; ScannerAdapter asks it
 * whether the user is a guest before opening a scanner.
 */
class ScannerViewModel(dataManager: MarketDataService, schedulerProvider: SchedulerProvider) :
    BaseViewModel<Any>(dataManager, schedulerProvider)
