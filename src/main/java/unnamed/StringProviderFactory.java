package unnamed;

public final class StringProviderFactory implements sh3<String> {
    public final AppModule module;

    public StringProviderFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public String get() {
        // Every get() calls the module; nothing here caches the name.
        return provideString(this.module);
    }

    public static StringProviderFactory create(AppModule module) {
        return new StringProviderFactory(module);
    }

    public static String provideString(AppModule instance) {
        String value = instance.provideDatabaseName();
        // The result of provideDatabaseName passes through vh3.a, with the non-null message,
        // before it is returned.
        vh3.a(value, "Cannot return null from a non-@Nullable @Provides method");
        return (String) value;
    }
}
