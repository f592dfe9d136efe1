/*
 * Supplies a ViewModelFactory by pulling a fresh IndicesViewModel2 from its provider and handing
 * it to the module's createIndicesFactory; nothing is cached, so each get() calls both again.
 */
package unnamed;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ProvidedComponentFactory implements Provider<ViewModelFactories.ViewModelFactory> {

    private final IndicesModule module;

    private final Provider<IndicesViewModel2> viewModelProvider;

    public ProvidedComponentFactory(IndicesModule module, Provider<IndicesViewModel2> viewModelProvider) {
        this.module = module;
        this.viewModelProvider = viewModelProvider;
    }

    @Override
    public ViewModelFactories.ViewModelFactory get() {
        return provideComponent(module, viewModelProvider.get());
    }

    public static ViewModelFactories.ViewModelFactory provideComponent(IndicesModule module, IndicesViewModel2 viewModel) {
        ViewModelFactories.ViewModelFactory component = module.createIndicesFactory(viewModel);
        // A null from the module throws NullPointerException with this message instead of being
        // handed on to the injection graph.
        Preconditions.checkNotNull(component, "Cannot return null from a non-@Nullable @Provides method");
        return (ViewModelFactories.ViewModelFactory) component;
    }

}
