package unnamed

import androidx.lifecycle.ViewModelProvider

/**
 * Builds the price info presenter and a factory that hands it out.
 */
class PriceInfoModule {

    fun createPriceInfoViewModel(
        dataManager: MarketDataService,
        schedulerProvider: SchedulerProvider
    ) = SimplePresenter(dataManager, schedulerProvider)

    fun createViewModelFactory(priceInfoViewModel: SimplePresenter): ViewModelProvider.Factory {
        return ViewModelFactory(priceInfoViewModel)
    }
}
