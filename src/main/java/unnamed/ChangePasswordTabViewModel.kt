package unnamed

/**
 * View model of ChangePasswordTabFragment (ChangePasswordModule2): the screen only reads the
 * session's PIN and 2FA state through its data manager.
 */
class ChangePasswordTabViewModel(dataManager: MarketDataService, schedulerProvider: SchedulerProvider) :
    BaseViewModel<ChangePasswordTabFragment>(dataManager, schedulerProvider)
