/*
 * Dagger module for the manage-watchlist screen. It builds a GroupPresenter4 from
 * MarketDataService and SchedulerProvider, wraps a presenter in a ViewModelFactory, and gives the
 * adapter a presenter together with an empty list to fill.
 */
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
        protected fun provideWatchListViewModel(dataManager: MarketDataService, schedulerProvider: SchedulerProvider): GroupPresenter4 {
            return GroupPresenter4(dataManager, schedulerProvider)
        }

        @Provides
        protected fun provideViewModelFactory(manageWatchListViewModel: GroupPresenter4): ViewModelProvider.Factory {
            return ViewModelFactory<GroupPresenter4>(manageWatchListViewModel)
        }

        @Provides
        fun provideLayoutManager(fragment: ManageWatchlistFragment): LinearLayoutManager {
            return LinearLayoutManager(fragment.getActivity())
        }

        @Provides
        protected fun provideAdapter(context: Context, manageWatchListViewModel: GroupPresenter4): WatchlistAdapter {
            return WatchlistAdapter(ArrayList(), context, manageWatchListViewModel)
        }
    }
