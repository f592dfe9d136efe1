package unnamed;

import android.content.Context;
import dagger.internal.Preconditions;

/**
 * Supplies a MarketQuoteAdapter built by SectorModule.createSectorAdapter from a context and
 * market-watch view model, throwing Dagger's null-check error rather than returning null.
 */
public final class ContextServiceProvider implements ProviderFactory<MarketQuoteAdapter> {

    public static MarketQuoteAdapter provideApiClient(SectorModule module,
                                                                         Context context, MarketWatchViewModel loader) {
        MarketQuoteAdapter adapter = module.createSectorAdapter(context, loader);
        Preconditions.checkNotNull(adapter,
                "Cannot return null from a non-@Nullable @Provides method");
        return adapter;
    }
}
