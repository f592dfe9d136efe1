package unnamed

/**
 * LoginActivity's view model. The screen uses only the shared base: the data manager (PIN,
 * member and auth flags, member and client ids) and the guest check.
 */
class CompanyViewModel(dataManager: MarketDataService, schedulerProvider: SchedulerProvider) :
    BaseViewModel<Any>(dataManager, schedulerProvider)
