/*
 * Dagger provider that produces a ViewModelProvider.Factory. Each get() takes a
 * GroupWatchlistViewModel from the injected provider and passes it, with the module, to
 * provideBinding, which asks the module to build the factory.
 */
package unnamed;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import androidx.lifecycle.ViewModelProvider;

public final class BindingFactory implements Provider<ViewModelProvider.Factory> {
  private final BindingModule module;

  private final Provider<GroupWatchlistViewModel> viewModelProvider;

  public BindingFactory(BindingModule module,
      Provider<GroupWatchlistViewModel> viewModelProvider) {
    this.module = module;
    this.viewModelProvider = viewModelProvider;
  }

  @Override
  public ViewModelProvider.Factory get() {
    return provideBinding(module, viewModelProvider.get());
  }

  public static ViewModelProvider.Factory provideBinding(BindingModule instance,
      GroupWatchlistViewModel viewModel) {
    ViewModelProvider.Factory factory = instance.provideViewModelFactory(viewModel);
    // A null factory from the module stops here with a NullPointerException instead of reaching
    // the caller.
    Preconditions.checkNotNull(factory, "Cannot return null from a non-@Nullable @Provides method");
    return factory;
  }
}
