package unnamed

/**
 * View model of the Holdings/Positions host (NavigationScreenFive); the screen only attaches
 * itself, its two tabs load their own data.
 */
class PositionHoldingTabViewModel(dataManager: MarketDataService, schedulerProvider: SchedulerProvider) :
    BaseViewModel<NavigationScreenFive>(dataManager, schedulerProvider)
