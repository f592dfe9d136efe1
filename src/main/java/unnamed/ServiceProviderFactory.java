package unnamed;

public final class ServiceProviderFactory implements sh3<ViewModelFactories.ViewModelFactory> {

    public static ViewModelFactories.ViewModelFactory provide(
            SecurityAlertModule module, SecurityAlertViewModel securityAlertViewModel) {
        // The view model is passed to the module, and the factory goes through vh3.a before it is
        // returned.
        ViewModelFactories.ViewModelFactory factory = module.provideSecurityAlertFactory(securityAlertViewModel);
        vh3.a(factory, "Cannot return null from a non-@Nullable @Provides method");
        return (ViewModelFactories.ViewModelFactory) factory;
    }
}
