/*
 * Static setters that write a view model, a view-model factory and an indices adapter straight
 * into IndicesFragment's public fields; each call overwrites any earlier value.
 */
package unnamed;

/**
 * Assigns injected fields of {@link IndicesFragment}.
 */
public final class FieldInjector {
    public static void setLoader(final IndicesFragment indicesFragment, final IndicesViewModel indicesViewModel) {
        indicesFragment.indicesViewModel = indicesViewModel;
    }

    public static void setCallback(final IndicesFragment indicesFragment, final ViewModelFactories.ViewModelFactory viewModelFactory) {
        indicesFragment.viewModelFactory = viewModelFactory;
    }

    public static void setHandler(final IndicesFragment indicesFragment, final MarketIndicesAdapter indicesAdapter) {
        indicesFragment.indicesAdapter = indicesAdapter;
    }
}
