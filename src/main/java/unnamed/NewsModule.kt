/*
 * Dagger module: builds a NewsViewModel from the market data service and scheduler provider, and
 * wraps that instance in a ViewModelFactory, which Dagger binds as the ViewModelProvider.Factory.
 */
package unnamed

import androidx.lifecycle.ViewModelProvider
import dagger.Module
import dagger.Provides

/**
 * Provide dependencies to the module.
 */

@Module
class NewsModule {

    @Provides
    fun createNewsViewModel(dataManager: MarketDataService,
                                             schedulerProvider: SchedulerProvider): NewsViewModel {
        return NewsViewModel(dataManager,
                schedulerProvider)
    }

    @Provides
    fun provideViewModelFactory(newsViewModel: NewsViewModel): ViewModelProvider.Factory {
        return ViewModelFactory(newsViewModel)
    }

}
