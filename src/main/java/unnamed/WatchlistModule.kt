/*
 * Supplies two presenters for Dagger and builds three list adapters, each pairing a
 * GroupPresenter3 with the group and details read from a GroupPresenter. Only the two presenter
 * methods carry @Provides, so the three adapter methods are not bound by Dagger and must be handed
 * both presenters and a Context.
 */
package unnamed

import android.content.Context
import dagger.Module
import dagger.Provides
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager

/**
 * Each method builds a new instance on every call.
 */
@Module
class WatchlistModule {


    /**
     * Both presenters need the same MarketDataService and SchedulerProvider, which must be bound
     * elsewhere in the graph.
     */
    @Provides
    fun provideWatchListViewModel(dataManager: MarketDataService, schedulerProvider: SchedulerProvider): GroupPresenter3 {
        return GroupPresenter3(dataManager, schedulerProvider)
    }

    @Provides
    fun provideWatchlistTabViewModel(dataManager: MarketDataService, schedulerProvider: SchedulerProvider): GroupPresenter {
        return GroupPresenter(dataManager, schedulerProvider)
    }

    fun provideWatchListAdapter(watchListViewModel: GroupPresenter3, context: Context, watchlistTabViewModel: GroupPresenter): WatchListAdapter2 {
        // The adapter reads group and details from the tab presenter passed in.
        return WatchListAdapter2(context, watchListViewModel, watchlistTabViewModel.group, watchlistTabViewModel.details)
    }

    fun provideExpandableAdapter(watchListViewModel: GroupPresenter3, context: Context, watchlistTabViewModel: GroupPresenter): GroupedWatchListAdapter {
        val mRecyclerViewExpandableItemManager: RecyclerViewExpandableItemManager

        // A null saved state means the expansion state is not restored.
        mRecyclerViewExpandableItemManager = RecyclerViewExpandableItemManager(null)
        // This item manager goes only to this adapter, so each call gives an adapter with its own
        // expansion tracking.
        val ex: GroupedWatchListAdapter = GroupedWatchListAdapter(mRecyclerViewExpandableItemManager, false, watchListViewModel, context, watchlistTabViewModel.group, watchlistTabViewModel.details)

        return ex

    }

    /**
     * Takes the same inputs as provideWatchListAdapter but returns WatchListAdapter rather than
     * WatchListAdapter2.
     */
    fun provideWatchlistTabAdapter(watchListViewModel: GroupPresenter3, context: Context, watchlistTabViewModel: GroupPresenter): WatchListAdapter {
        return WatchListAdapter(context, watchListViewModel, watchlistTabViewModel.group, watchlistTabViewModel.details)
    }


}
