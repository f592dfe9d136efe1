package unnamed

/**
 * Builds the fund transfer tab view model, and a factory that returns that same instance.
 */
class FundTransferTabModule {
    fun provideFundTransferTabViewModel(
        dataManager: MarketDataService,
        schedulerProvider: SchedulerProvider
    ): FundTransferTabViewModel {
        return FundTransferTabViewModel(dataManager, schedulerProvider)
    }

    fun provideViewModelFactory(fundTransferTabViewModel: FundTransferTabViewModel): bf.b {
        return ViewModelFactory(fundTransferTabViewModel)
    }
}
