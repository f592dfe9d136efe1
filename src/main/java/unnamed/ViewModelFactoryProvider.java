/*
 * Builds a view-model factory on demand: each get takes a SetPinViewModel from its provider and
 * passes it to LoginScreenModule.createViewModelFactory.
 */
package unnamed;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ViewModelFactoryProvider implements Provider<ViewModelFactories.ViewModelFactory> {
   private final LoginScreenModule module;
   private final Provider<SetPinViewModel> viewModelProvider;

   public ViewModelFactoryProvider(LoginScreenModule module, Provider<SetPinViewModel> viewModelProvider) {
      this.module = module;
      this.viewModelProvider = viewModelProvider;
   }

   @Override
   public ViewModelFactories.ViewModelFactory get() {
      return provideViewModelFactory(module, viewModelProvider.get());
   }
   /**
    * Callable without an instance; Preconditions.checkNotNull throws when the module returns null,
    * so callers never receive a null factory.
    */
   public static ViewModelFactories.ViewModelFactory provideViewModelFactory(LoginScreenModule module, SetPinViewModel viewModel) {
      ViewModelFactories.ViewModelFactory factory = module.createViewModelFactory(viewModel);
      Preconditions.checkNotNull(factory, "Cannot return null from a non-@Nullable @Provides method");
      return factory;
   }
}
