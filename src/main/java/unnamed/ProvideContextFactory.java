/*
 * A Dagger Provider that supplies the application as the Context. Each get() asks
 * applicationProvider for the Application, passes it through AppModule.provideContext and returns
 * it after a null check.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ProvideContextFactory implements Provider<Context> {
    public final AppModule module;
    public final InstanceProvider<Application> applicationProvider;

    public ProvideContextFactory(AppModule module,
                                 InstanceProvider<Application> applicationProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
    }

    public static ProvideContextFactory create(AppModule module,
                                               InstanceProvider<Application> applicationProvider) {
        return new ProvideContextFactory(module, applicationProvider);
    }

    public static Context provideContext(AppModule instance, Application context) {
        // The module is called, but any value it returns is not used; the Application passed in is
        // what this method returns.
        instance.provideContext(context);
        // Dagger's checkNotNull throws NullPointerException with this message when the application
        // is null.
        Preconditions.checkNotNull(context, "Cannot return null from a non-@Nullable @Provides method");
        return context;
    }

    @Override
    public Context get() {
        // Nothing is cached here, so every get() asks applicationProvider for the Application
        // again.
        return provideContext(module, applicationProvider.get());
    }
}
