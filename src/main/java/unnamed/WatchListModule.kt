package unnamed

import dagger.Module
import dagger.Provides
import android.content.Context

import androidx.recyclerview.widget.LinearLayoutManager

import java.util.ArrayList
import androidx.lifecycle.ViewModelProvider

    @Module
    class WatchListModule
    {

        @Provides
        protected fun provideWatchListViewModel(dataManager: MarketDataService, schedulerProvider: SchedulerProvider): WatchListViewModel {
            return WatchListViewModel(dataManager, schedulerProvider)
        }

        @Provides
        protected fun provideViewModelFactory(manageWatchListViewModel: WatchListViewModel): ViewModelProvider.Factory {
            return ViewModelFactory<WatchListViewModel>(manageWatchListViewModel)
        }

        @Provides
        fun provideLayoutManager(fragment: ManageWatchlistFragment): LinearLayoutManager {
            return LinearLayoutManager(fragment.getActivity())
        }

        @Provides
        protected fun provideAdapter(context: Context, manageWatchListViewModel: WatchListViewModel): WatchlistAdapter {
            return WatchlistAdapter(ArrayList(), context, manageWatchListViewModel)
        }
    }
