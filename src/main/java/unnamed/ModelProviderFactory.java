package unnamed;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class ModelProviderFactory implements Factory<OrderBookPresenter2> {

    public static OrderBookPresenter2 provideModel(TradeBookModule module, MarketDataService service, SchedulerProvider schedulerProvider) {
        OrderBookPresenter2 model = module.createTradeBookViewModel(service, schedulerProvider);
        // Fails fast on a null model so injection errors surface at the provider instead of later
        // at use.
        Preconditions.checkNotNull(model, "Cannot return null from a non-@Nullable @Provides method");
        return model;
    }
}
