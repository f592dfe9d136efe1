/*
 * Dagger module that builds a NewsViewModel and wraps it in a ViewModelFactory provided as
 * ViewModelProvider.Factory.
 */
package unnamed

import androidx.lifecycle.ViewModelProvider
import dagger.Module
import dagger.Provides

@Module
class NewsModule2 {
    @Provides
    fun provideViewModel(dataManager: MarketDataService, schedulerProvider: SchedulerProvider): NewsViewModel {
        return NewsViewModel(dataManager, schedulerProvider)
    }

    @Provides
    fun provideViewModelFactory(newsViewModel: NewsViewModel): ViewModelProvider.Factory {
        return ViewModelFactory(newsViewModel)
    }
}
