package unnamed

import android.content.Context

import androidx.recyclerview.widget.LinearLayoutManager

import java.util.ArrayList
import androidx.lifecycle.ViewModelProvider

    class WatchListModule
    {

        protected fun provideWatchListViewModel(dataManager: MarketDataService, schedulerProvider: SchedulerProvider): WatchListViewModel {
            return WatchListViewModel(dataManager, schedulerProvider)
        }

        protected fun provideViewModelFactory(manageWatchListViewModel: WatchListViewModel): ViewModelProvider.Factory {
            return GenericViewModelFactory<WatchListViewModel>(manageWatchListViewModel)
        }

        fun provideLayoutManager(fragment: ManageWatchlistFragment): LinearLayoutManager {
            return LinearLayoutManager(fragment.getActivity())
        }

        protected fun provideAdapter(context: Context, manageWatchListViewModel: WatchListViewModel): WatchlistAdapter {
            return WatchlistAdapter(ArrayList(), context, manageWatchListViewModel)
        }
    }
