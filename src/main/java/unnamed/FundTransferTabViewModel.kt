package unnamed

/**
 * View model of the fund transfer tabs (FundTransferFragment); the screen only attaches itself,
 * each tab loads its own data.
 */
class FundTransferTabViewModel(dataManager: MarketDataService, schedulerProvider: SchedulerProvider) :
    BaseViewModel<FundTransferFragment>(dataManager, schedulerProvider)
