/*
 * Supplies a ViewModelFactory by passing a SecurityAlertViewModel to
 * SecurityAlertModule.provideSecurityAlertFactory. get() reads the view model from its injected
 * provider each time and calls the module again, and nothing is cached here.
 */
package unnamed;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ServiceProviderFactory implements Provider<ViewModelFactories.ViewModelFactory> {

    private final SecurityAlertModule module;

    private final Provider<SecurityAlertViewModel> securityAlertViewModelProvider;

    public ServiceProviderFactory(SecurityAlertModule module, Provider<SecurityAlertViewModel> securityAlertViewModelProvider) {
        this.module = module;
        this.securityAlertViewModelProvider = securityAlertViewModelProvider;
    }

    @Override
    public ViewModelFactories.ViewModelFactory get() {
        // The view model provider is read on every call, so whether factories share a view model
        // depends on that provider.
        return provide(module, securityAlertViewModelProvider.get());
    }

    public static ViewModelFactories.ViewModelFactory provide(
            SecurityAlertModule module, SecurityAlertViewModel securityAlertViewModel) {
        // The view model is passed to the module, and the factory goes through Preconditions.checkNotNull before it is
        // returned.
        ViewModelFactories.ViewModelFactory factory = module.provideSecurityAlertFactory(securityAlertViewModel);
        // A null result makes checkNotNull throw a NullPointerException that carries this message.
        Preconditions.checkNotNull(factory, "Cannot return null from a non-@Nullable @Provides method");
        return (ViewModelFactories.ViewModelFactory) factory;
    }
}
