/*
 * Dagger module that builds both chart view models from the graph's MarketDataService and
 * SchedulerProvider, each wrapping the same two collaborators.
 */
package unnamed

import dagger.Module
import dagger.Provides

/**
 * The view model of the web charts (ChartIQActivity, TradingViewActivity): MarketDataViewModel, whose getInitialOHLC
 * the chart pages call through their JavaScript bridge; and ChartViewModel, the app's own chart's (ChartDefaultActivity).
 */
@Module
class ChartModule {

    /**
     * Unscoped, so Dagger builds a new instance for every injection point.
     */
    @Provides
    fun provideMarketDataViewModel(dataManager: MarketDataService, schedulerProvider: SchedulerProvider): MarketDataViewModel {
        return MarketDataViewModel(dataManager, schedulerProvider)
    }

    @Provides
    fun provideChartViewModel(dataManager: MarketDataService, schedulerProvider: SchedulerProvider): ChartViewModel {
        return ChartViewModel(dataManager, schedulerProvider)
    }
}
