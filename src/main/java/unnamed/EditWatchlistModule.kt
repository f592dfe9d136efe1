/*
 * Builds a GroupPresenter2 from the data service and schedulers, and a ViewModelFactory around the
 * presenter Dagger passes in. With no scope annotation, each request creates a fresh presenter.
 */
package unnamed

import androidx.lifecycle.ViewModelProvider
import dagger.Module
import dagger.Provides

/**
 * The watchlist editor's presenter and the factory EditWatchlistFragment gets it from (its
 * injected mViewModelFactory).
 */
@Module
class EditWatchlistModule {

    @Provides
    fun provideEditWatchListViewModel(dataManager: MarketDataService, schedulerProvider: SchedulerProvider): GroupPresenter2 {
        return GroupPresenter2(dataManager, schedulerProvider)
    }

    @Provides
    fun provideViewModelFactory(editWatchListViewModel: GroupPresenter2): ViewModelProvider.Factory {
        return ViewModelFactory<GroupPresenter2>(editWatchListViewModel)
    }
}
