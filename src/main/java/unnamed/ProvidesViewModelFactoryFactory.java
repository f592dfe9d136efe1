package unnamed;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ProvidesViewModelFactoryFactory
  implements Provider<ViewModelSupport.ViewModelFactory>
{
  public static ViewModelSupport.ViewModelFactory provideViewModelFactory(OrderHistoryModule paramOrderHistoryModule, OrderHistoryPresenter paramOrderHistoryPresenter)
  {
    ViewModelSupport.ViewModelFactory factory = paramOrderHistoryModule.provideViewModelFactory(paramOrderHistoryPresenter);
    // The module must not supply null. A null fails here with this message instead of reaching the
    // injection sites.
    Preconditions.checkNotNull(factory, "Cannot return null from a non-@Nullable @Provides method");
    return factory;
  }
}
