/*
 * Supplies a PlainViewModel by passing a MarketDataService and a SchedulerProvider to
 * AlertTabModule.createAlertTabViewModel. get() reads both from their injected providers on each
 * call, so every call asks the module again, and nothing is cached here.
 */
package unnamed;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class IfProviderFactory implements Provider<PlainViewModel> {

    private final AlertTabModule module;

    private final Provider<MarketDataService> marketDataServiceProvider;

    private final Provider<SchedulerProvider> schedulerProviderProvider;

    public IfProviderFactory(
            AlertTabModule module,
            Provider<MarketDataService> marketDataServiceProvider,
            Provider<SchedulerProvider> schedulerProviderProvider) {
        this.module = module;
        this.marketDataServiceProvider = marketDataServiceProvider;
        this.schedulerProviderProvider = schedulerProviderProvider;
    }

    @Override
    public PlainViewModel get() {
        // The two providers are read in argument order, the market data service first and then the
        // scheduler provider.
        return provide(module, marketDataServiceProvider.get(), schedulerProviderProvider.get());
    }

    public static PlainViewModel provide(
            AlertTabModule module,
            MarketDataService marketDataService,
            SchedulerProvider schedulerProvider) {
        // Each call builds the view model through the module, and the result goes through Preconditions.checkNotNull
        // before it is returned.
        PlainViewModel viewModel = module.createAlertTabViewModel(marketDataService, schedulerProvider);
        // A null result makes checkNotNull throw a NullPointerException that carries this message.
        Preconditions.checkNotNull(viewModel, "Cannot return null from a non-@Nullable @Provides method");
        return (PlainViewModel) viewModel;
    }
}
