package unnamed

import dagger.Module
import dagger.Provides

/**
 * The view model of the web charts (ChartIQActivity, TradingViewActivity): MarketDataViewModel, whose getInitialOHLC
 * the chart pages call through their JavaScript bridge.
 */
@Module
class ChartModule {

    @Provides
    fun provideMarketDataViewModel(dataManager: MarketDataService, schedulerProvider: SchedulerProvider): MarketDataViewModel {
        return MarketDataViewModel(dataManager, schedulerProvider)
    }
}
