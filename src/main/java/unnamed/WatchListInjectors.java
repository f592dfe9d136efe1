package unnamed;

/**
 * Field setters for WatchListFragment's two view models and its expandable, grid and heat-map
 * adapters. Each call replaces the field's previous value.
 */
public final class WatchListInjectors {
   public static void injectWatchListViewModel(WatchListFragment fragment, GroupPresenter3 viewModel) {
      fragment.watchListViewModel = viewModel;
   }

   public static void injectWatchListTabViewModel(WatchListFragment fragment, GroupPresenter viewModel) {
      fragment.watchListTabViewModel = viewModel;
   }

   public static void injectWatchListExpandableAdapter(WatchListFragment fragment, GroupedWatchListAdapter adapter) {
      fragment.watchListExpandableAdapter = adapter;
   }

   public static void injectWatchListGridAdapter(WatchListFragment fragment, WatchListAdapter adapter) {
      fragment.watchListGridAdapter = adapter;
   }

   public static void injectWatchlistHeatMapAdapter(WatchListFragment fragment, WatchListAdapter2 adapter) {
      fragment.watchlistHeatMapAdapter = adapter;
   }
}
