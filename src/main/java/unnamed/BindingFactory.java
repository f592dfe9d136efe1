package unnamed;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import androidx.lifecycle.ViewModelProvider;

public final class BindingFactory implements Provider<ViewModelProvider.Factory> {
  public static ViewModelProvider.Factory provideBinding(BindingModule instance,
      GroupWatchlistViewModel viewModel) {
    ViewModelProvider.Factory factory = instance.provideViewModelFactory(viewModel);
    // Dagger rejects a null from this provider, so provideViewModelFactory must never return null.
    Preconditions.checkNotNull(factory, "Cannot return null from a non-@Nullable @Provides method");
    return factory;
  }
}
