/*
 * provideFundamentalsNewsPresenter builds the presenter from the data service and schedulers.
 * provideFundamentalsNewsFactory wraps the presenter Dagger passes it, so the factory hands out
 * the instance built here. Both are unscoped, so each injection gets new ones.
 */
package unnamed

import androidx.lifecycle.ViewModelProvider
import dagger.Module
import dagger.Provides

/**
 * The fundamentals news tab's presenter and the factory that hands it out (NewsFragment2 has no module in the tree).
 */
@Module
class FundamentalsNewsModule {

    @Provides
    fun provideFundamentalsNewsPresenter(dataManager: MarketDataService, schedulerProvider: SchedulerProvider): FundamentalsNewsPresenter {
        return FundamentalsNewsPresenter(dataManager, schedulerProvider)
    }

    @Provides
    fun provideFundamentalsNewsFactory(newsPresenter: FundamentalsNewsPresenter): ViewModelProvider.Factory {
        return ViewModelFactory(newsPresenter)
    }
}
