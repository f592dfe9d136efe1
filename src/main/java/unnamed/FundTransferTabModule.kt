package unnamed

import androidx.lifecycle.ViewModelProvider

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

    fun provideViewModelFactory(fundTransferTabViewModel: FundTransferTabViewModel): ViewModelProvider.Factory {
        return ViewModelFactory(fundTransferTabViewModel)
    }
}
