/*
 * Makes an ExchangeStatusPresenter from the data service and scheduler provider, and wraps the
 * injected presenter in a ViewModelFactory. Neither provider is scoped, so Dagger builds a new
 * presenter whenever one is requested.
 */
package unnamed

import androidx.lifecycle.ViewModelProvider
import dagger.Module
import dagger.Provides

/**
 * Dagger bindings for the market tab screen (MarketTabFragment): its exchange-status view model and
 * the factory that hands it out (the tree has no module for this screen).
 */
@Module
class ExchangeStatusModule {

    @Provides
    fun provideExchangeStatusPresenter(dataManager: MarketDataService, schedulerProvider: SchedulerProvider): ExchangeStatusPresenter {
        return ExchangeStatusPresenter(dataManager, schedulerProvider)
    }

    @Provides
    fun provideViewModelFactory(exchangeStatusPresenter: ExchangeStatusPresenter): ViewModelProvider.Factory {
        return ViewModelFactory(exchangeStatusPresenter)
    }
}
