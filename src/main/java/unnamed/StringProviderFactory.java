/*
 * Supplies the string from AppModule.provideDatabaseName, which is checked to be non-null on every
 * get().
 */
package unnamed;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class StringProviderFactory implements Provider<String> {
    public final AppModule module;

    public StringProviderFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public String get() {
        return provideString(this.module);
    }

    /**
     * Static creator that wraps the module; the module is called only when get() runs.
     */
    public static StringProviderFactory create(AppModule module) {
        return new StringProviderFactory(module);
    }

    public static String provideString(AppModule instance) {
        String value = instance.provideDatabaseName();
        // The result of provideDatabaseName passes through Preconditions.checkNotNull, with the non-null message,
        // before it is returned.
        Preconditions.checkNotNull(value, "Cannot return null from a non-@Nullable @Provides method");
        // A null value never gets here, since checkNotNull throws a NullPointerException with the
        // message above.
        return (String) value;
    }
}
