/*
 * Dagger factory that supplies OrderBookPresenter2 instances. get pulls a MarketDataService and a
 * SchedulerProvider from their providers on each call and passes them, with the module, to
 * provideModel. provideModel delegates to the module's createTradeBookViewModel and rejects a null
 * result.
 */
package unnamed;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ModelProviderFactory implements Factory<OrderBookPresenter2> {

    private final TradeBookModule module;
    private final Provider<MarketDataService> serviceProvider;
    private final Provider<SchedulerProvider> schedulerProviderProvider;

    public ModelProviderFactory(TradeBookModule module, Provider<MarketDataService> serviceProvider, Provider<SchedulerProvider> schedulerProviderProvider) {
        this.module = module;
        this.serviceProvider = serviceProvider;
        this.schedulerProviderProvider = schedulerProviderProvider;
    }

    @Override
    public OrderBookPresenter2 get() {
        // Both providers are queried on every call; this class caches nothing.
        return provideModel(module, serviceProvider.get(), schedulerProviderProvider.get());
    }

    public static OrderBookPresenter2 provideModel(TradeBookModule module, MarketDataService service, SchedulerProvider schedulerProvider) {
        OrderBookPresenter2 model = module.createTradeBookViewModel(service, schedulerProvider);
        // A null from the module raises a NullPointerException with this message instead of
        // returning null.
        Preconditions.checkNotNull(model, "Cannot return null from a non-@Nullable @Provides method");
        return model;
    }
}
