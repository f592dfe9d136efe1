package unnamed;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class IfProviderFactory implements Provider<PlainViewModel> {

    public static PlainViewModel provide(
            AlertTabModule module,
            MarketDataService marketDataService,
            SchedulerProvider schedulerProvider) {
        // Each call builds the view model through the module, and the result goes through Preconditions.checkNotNull
        // before it is returned.
        PlainViewModel viewModel = module.createAlertTabViewModel(marketDataService, schedulerProvider);
        Preconditions.checkNotNull(viewModel, "Cannot return null from a non-@Nullable @Provides method");
        return (PlainViewModel) viewModel;
    }
}
