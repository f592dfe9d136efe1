package unnamed;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ServiceProviderFactory implements Provider<ViewModelFactories.ViewModelFactory> {

    public static ViewModelFactories.ViewModelFactory provide(
            SecurityAlertModule module, SecurityAlertViewModel securityAlertViewModel) {
        // The view model is passed to the module, and the factory goes through Preconditions.checkNotNull before it is
        // returned.
        ViewModelFactories.ViewModelFactory factory = module.provideSecurityAlertFactory(securityAlertViewModel);
        Preconditions.checkNotNull(factory, "Cannot return null from a non-@Nullable @Provides method");
        return (ViewModelFactories.ViewModelFactory) factory;
    }
}
