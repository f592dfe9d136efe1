/*
 * Dagger module that constructs a NewsPresenter from the market data service and scheduler
 * provider and exposes it through a ViewModelFactory as the ViewModelProvider.Factory.
 */
package unnamed

import androidx.lifecycle.ViewModelProvider
import dagger.Module
import dagger.Provides

@Module
class NewsModule3 {

    @Provides
    internal fun provideNewsFactory(newsViewModel: NewsPresenter): ViewModelProvider.Factory {
        return ViewModelFactory(newsViewModel)
    }

    @Provides
    internal fun provideNewsViewModel(dataManager: MarketDataService,
                                          schedulerProvider: SchedulerProvider): NewsPresenter {
        return NewsPresenter(dataManager, schedulerProvider)
    }
}
