package unnamed

import android.content.Context

import androidx.recyclerview.widget.LinearLayoutManager

import java.util.ArrayList

    class WatchListModule
    {

        protected fun provideWatchListViewModel(dataManager: MarketDataService, schedulerProvider: SchedulerProvider): WatchListViewModel {
            return WatchListViewModel(dataManager, schedulerProvider)
        }

        protected fun provideViewModelFactory(manageWatchListViewModel: WatchListViewModel): bf.b {
            return ViewModelFactory<WatchListViewModel>(manageWatchListViewModel)
        }

        fun provideLayoutManager(fragment: ManageWatchlistFragment): LinearLayoutManager {
            return LinearLayoutManager(fragment.R())
        }

        protected fun provideAdapter(context: Context, manageWatchListViewModel: WatchListViewModel): WatchlistAdapter {
            return WatchlistAdapter(ArrayList(), context, manageWatchListViewModel)
        }
    }
