/*
 * Dagger module that builds an IndexAlertPresenter from MarketDataService and SchedulerProvider.
 */
package unnamed

import androidx.lifecycle.ViewModelProvider
import dagger.Module
import dagger.Provides

@Module
class IndexAlertModule {

    @Provides
    fun createIndexAlertViewModel(dataManager: MarketDataService, schedulerProvider: SchedulerProvider): IndexAlertPresenter {
        return IndexAlertPresenter(dataManager, schedulerProvider)
    }

    @Provides
    fun provideIndexAlertFactory(indexAlertViewModel: IndexAlertPresenter): ViewModelProvider.Factory {
        // Wraps that presenter in a ViewModelFactory; the factory is built around the presenter
        // instance Dagger passes in.
        return ViewModelFactory(indexAlertViewModel)
    }
}
