package unnamed;

public final class EventProviderFactory implements sh3<ViewModelFactories.ViewModelFactory> {

    public static ViewModelFactories.ViewModelFactory provide(
            ScannerDetailModule module,
            ScannerGroupPresenter2 scannerGroupPresenter2) {
        // The presenter is passed straight to the module, and the result goes through vh3.a before
        // it is returned.
        ViewModelFactories.ViewModelFactory factory = module.provideScannerDetailFactory(scannerGroupPresenter2);
        vh3.a(factory, "Cannot return null from a non-@Nullable @Provides method");
        return (ViewModelFactories.ViewModelFactory) factory;
    }
}
