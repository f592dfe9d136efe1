/*
 * Dagger module that builds a SaveAnswersPresenter from MarketDataService and SchedulerProvider
 * and exposes it through a ViewModelFactory as the ViewModelProvider.Factory.
 */
package unnamed

import dagger.Module
import dagger.Provides
import androidx.lifecycle.ViewModelProvider

@Module
class SelectedQueModule {

    @Provides
    fun createSelectedQueViewModel(dataManager: MarketDataService, schedulerProvider: SchedulerProvider)
         = SaveAnswersPresenter(dataManager, schedulerProvider)

    @Provides
    fun provideSelectedQueViewModelFactory(selectedQueViewModel: SaveAnswersPresenter): ViewModelProvider.Factory
         = ViewModelFactory(selectedQueViewModel)
}
