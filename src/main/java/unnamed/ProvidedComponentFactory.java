package unnamed;

import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies the view model factory from IndicesModule for the indices screen.
 */
public final class ProvidedComponentFactory implements Provider<ViewModelFactories.ViewModelFactory> {

    public static ViewModelFactories.ViewModelFactory provideComponent(IndicesModule module, IndicesViewModel2 viewModel) {
        ViewModelFactories.ViewModelFactory component = module.createIndicesFactory(viewModel);
        // Rejects a null factory from the module with this message, so callers never receive null.
        Preconditions.checkNotNull(component, "Cannot return null from a non-@Nullable @Provides method");
        return (ViewModelFactories.ViewModelFactory) component;
    }

}
