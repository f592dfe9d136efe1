/*
 * Supplies a ViewModelFactory by passing a ScannerGroupPresenter2 to
 * ScannerDetailModule.provideScannerDetailFactory. Each get() reads a presenter from the injected
 * provider and calls the module again, and nothing is cached here.
 */
package unnamed;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class EventProviderFactory implements Provider<ViewModelFactories.ViewModelFactory> {

    private final ScannerDetailModule module;

    private final Provider<ScannerGroupPresenter2> scannerGroupPresenter2Provider;

    public EventProviderFactory(
            ScannerDetailModule module,
            Provider<ScannerGroupPresenter2> scannerGroupPresenter2Provider) {
        this.module = module;
        this.scannerGroupPresenter2Provider = scannerGroupPresenter2Provider;
    }

    @Override
    public ViewModelFactories.ViewModelFactory get() {
        // The presenter provider is read on every call, so whether callers share a presenter
        // depends on that provider.
        return provide(module, scannerGroupPresenter2Provider.get());
    }

    public static ViewModelFactories.ViewModelFactory provide(
            ScannerDetailModule module,
            ScannerGroupPresenter2 scannerGroupPresenter2) {
        // The presenter is passed straight to the module, and the result goes through Preconditions.checkNotNull before
        // it is returned.
        ViewModelFactories.ViewModelFactory factory = module.provideScannerDetailFactory(scannerGroupPresenter2);
        // A null result makes checkNotNull throw a NullPointerException that carries this message.
        Preconditions.checkNotNull(factory, "Cannot return null from a non-@Nullable @Provides method");
        return (ViewModelFactories.ViewModelFactory) factory;
    }
}
