package unnamed;

/**
 * Supplies the view model factory from IndicesModule for the indices screen.
 */
public final class ProvidedComponentFactory implements sh3<ViewModelFactories.ViewModelFactory> {

    public static ViewModelFactories.ViewModelFactory provideComponent(IndicesModule module, IndicesViewModel2 viewModel) {
        ViewModelFactories.ViewModelFactory component = module.createIndicesFactory(viewModel);
        // Rejects a null factory from the module with this message, so callers never receive null.
        vh3.a(component, "Cannot return null from a non-@Nullable @Provides method");
        return (ViewModelFactories.ViewModelFactory) component;
    }

}
