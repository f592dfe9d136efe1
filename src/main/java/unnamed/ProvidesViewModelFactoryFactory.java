/*
 * Dagger provider that builds a ViewModelFactory. Each get call takes a presenter from
 * presenterProvider and asks OrderHistoryModule to make the factory from it.
 */
package unnamed;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ProvidesViewModelFactoryFactory
  implements Provider<ViewModelSupport.ViewModelFactory>
{
  private final OrderHistoryModule module;
  private final Provider<OrderHistoryPresenter> presenterProvider;

  public ProvidesViewModelFactoryFactory(OrderHistoryModule paramOrderHistoryModule, Provider<OrderHistoryPresenter> paramProvider)
  {
    this.module = paramOrderHistoryModule;
    this.presenterProvider = paramProvider;
  }

  @Override
  public ViewModelSupport.ViewModelFactory get()
  {
    return provideViewModelFactory(module, presenterProvider.get());
  }

  public static ViewModelSupport.ViewModelFactory provideViewModelFactory(OrderHistoryModule paramOrderHistoryModule, OrderHistoryPresenter paramOrderHistoryPresenter)
  {
    ViewModelSupport.ViewModelFactory factory = paramOrderHistoryModule.provideViewModelFactory(paramOrderHistoryPresenter);
    // A null from the module is rejected here with a NullPointerException carrying this message,
    // rather than being handed on to the injection site.
    Preconditions.checkNotNull(factory, "Cannot return null from a non-@Nullable @Provides method");
    return factory;
  }
}
