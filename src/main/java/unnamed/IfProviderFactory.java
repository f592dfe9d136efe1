package unnamed;

public final class IfProviderFactory implements sh3<PlainViewModel> {

    public static PlainViewModel provide(
            AlertTabModule module,
            MarketDataService marketDataService,
            SchedulerProvider schedulerProvider) {
        // Each call builds the view model through the module, and the result goes through vh3.a
        // before it is returned.
        PlainViewModel viewModel = module.createAlertTabViewModel(marketDataService, schedulerProvider);
        vh3.a(viewModel, "Cannot return null from a non-@Nullable @Provides method");
        return (PlainViewModel) viewModel;
    }
}
